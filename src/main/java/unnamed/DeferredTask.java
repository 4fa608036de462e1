/*
 * Runs one deferred UI action on target, chosen by kind: clicking a text field's end icon,
 * clearing a chart's redraw flag and invalidating it, opening a toolbar overflow menu, stepping a
 * trade record view's height animation, running a pending data-binding pass, or setting a position
 * controller to 0. Case 3 reposts this same task on the view's handler every 5 ms until the height
 * reaches its target.
 */
package unnamed;

import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.lang.ref.Reference;
import java.util.Objects;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.trade.TradeRecordView;
import net.syronix.metatrader5.ui.widgets.TickChartView;

/**
 * kind selects the action and fixes the type of target; a kind with no case does nothing.
 */
public final class DeferredTask implements Runnable {
    /**
     * Values 0 to 5 pick a case in run; the constructor stores it unchecked.
     */
    public final byte kind;
    /**
     * Cast in run to the type its kind requires; a mismatched pair throws ClassCastException.
     */
    public final Object target;

    @Override
    public final void run() {
        // Case 3 clears this when it changes the height; it stays true once the goal height is
        // reached, which ends the reposting.
        boolean tracked = true;
        switch (kind) {
            case 0:
                View end = ((TextInputLayout) this.target).findViewById(R.id.text_input_end_icon);
                // Clicks the end icon, then jumps its drawables to their final state so no press
                // transition is left running.
                end.performClick();
                end.jumpDrawablesToCurrentState();
                return;
            case 1:
                TickChartView chartView = (TickChartView) this.target;
                chartView.redrawPending = false;
                chartView.invalidate();
                return;
            case 2:
                ((Toolbar) this.target).showOverflowMenu();
                return;
            case 3:
                // Step of 10 dp per run: with density 2.0 it is 20 px, so growing from 60 to 130
                // px goes 80, 100, 120, 130, and the next run makes no change and stops.
                float DP = TradeRecordView.density * 10.0F;
                TradeRecordView view = (TradeRecordView) this.target;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Without layout params nothing changes and the task is not reposted.
                if (layoutParams != null) {
                    int height = layoutParams.height;
                    if (view.expanded) {
                        RectF rectF = view.fullInfoRect;
                        // Expanded goal is the full-info rectangle height plus one row and the
                        // inset, or two rows when no rectangle exists; the int cast truncates.
                        int fullInfoHeight = (int) (rectF != null ? rectF.height() + TradeRecordView.rowHeight + TradeRecordView.contentInset : (TradeRecordView.rowHeight * 2.0F));
                        if (height < fullInfoHeight) {
                            layoutParams.height = (int) Math.min(height + DP, fullInfoHeight);
                            tracked = false;
                        }
                    } else {
                        // Collapsed goal is one row; Math.max keeps the shrinking height from
                        // dropping below it.
                        int defaultHeight = (int) TradeRecordView.rowHeight;
                        if (height > defaultHeight) {
                            layoutParams.height = (int) Math.max(height - DP, defaultHeight);
                            tracked = false;
                        }
                    }
                    view.setLayoutParams(layoutParams);
                    // Optionally copies the new height onto the parent so the container resizes
                    // with the row.
                    if (view.adjustParentHeight) {
                        ViewParent parent = view.getParent();
                        if (parent instanceof ViewGroup) {
                            ViewGroup parentView = (ViewGroup) parent;
                            ViewGroup.LayoutParams parentParams = parentView.getLayoutParams();
                            if (parentParams != null) {
                                parentParams.height = layoutParams.height;
                                parentView.setLayoutParams(parentParams);
                            }
                        }
                    }
                    // Keep animating until the target height is reached
                    if (!tracked) {
                        // Reposting this same task continues the animation until a run leaves the
                        // height unchanged.
                        view.handler.postDelayed(this, 5L);
                    }
                }
                return;
            case 4:
                // Clears pendingRebind while holding this task's monitor, before the rebind below
                // runs.
                synchronized (this) {
                    ((DataBinding) this.target).pendingRebind = false;
                }
                // Drains the shared reference queue first, releasing each BindingReference found;
                // other reference types are dropped.
                while (true) {
                    Reference reference = DataBinding.referenceQueue.poll();
                    if (reference == null) {
                        break;
                    } else if (reference instanceof BindingReference) {
                        BindingReference bindingReference = (BindingReference) reference;
                        bindingReference.release();
                    }
                }
                // A detached root defers binding: the shared attach listener is removed then added
                // so it is registered only once; an attached root executes bindings now.
                if (!((DataBinding) this.target).root.isAttachedToWindow()) {
                    ((DataBinding) this.target).root.removeOnAttachStateChangeListener(DataBinding.attachListener);
                    ((DataBinding) this.target).root.addOnAttachStateChangeListener(DataBinding.attachListener);
                } else {
                    ((DataBinding) this.target).executeBindings();
                }
                return;
            case 5:
                ((PositionController) this.target).setPosition(0);
                return;
        }
    }

    public DeferredTask(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }
}
