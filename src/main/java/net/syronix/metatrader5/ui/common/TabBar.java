/*
 * A horizontal row of tab views that tracks one selected child index and draws an indicator under
 * it after the children are drawn. Clicks on children reach onClick because onLayout sets the bar
 * as each child's listener; onClick calls setSelected, which updates every child's selected flag,
 * notifies the item listener and redraws. The index survives recreation through SavedState,
 * written in onSaveInstanceState and read back through SavedStateCreator. Subclasses change only
 * the indicator's look by overriding drawIndicator.
 */
package net.syronix.metatrader5.ui.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import net.syronix.metatrader5.R;

import unnamed.DisplayUtils2;

public class TabBar extends LinearLayout implements View.OnClickListener {

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public OnClickListener onItemSelectedListener;
    /**
     * Index of the selected child; it is not checked against the child count here, and
     * dispatchDraw skips the indicator when it is past the last child.
     */
    public int             selected = 0;
    public int             selectedColor = -1;
    public int             underlineColor = -1;

    /**
     * The left edge is the sum of the widths of all children before the selected one, so with
     * widths 100, 120 and 90 and selected 2 the bar spans 220 to 310, 2dp tall at the bottom.
     */
    public void drawIndicator(final Canvas canvas, final Paint paint) {
        if (canvas == null) {
            return;
        }
        // Count offset for the view left edge
        int offsetX = 0;
        for (int i=0; i < selected; i++) {
            final View view = getChildAt(i);
            if (view != null) {
                offsetX += view.getWidth();
            }
        }
        final View view = getChildAt(selected);
        if (view != null) {
            final int width = view.getWidth();
            paint.setColor(selectedColor);
            float height = getMeasuredHeight();
            canvas.drawRect(offsetX, height - DisplayUtils2.dpToPxCached(2), offsetX + width, height, paint);
        }
    }

    /**
     * Saving must be enabled for onSaveInstanceState to be called; if the context or its resources
     * are missing, the colors stay at their -1 defaults.
     */
    public final void init() {
        setSaveEnabled(true);

        final Context context = getContext();
        if (context == null) return;
        final Resources resources = context.getResources();
        if (resources == null || resources.getDisplayMetrics() == null) return;

        selectedColor = resources.getColor(R.color.tabbar_selected);
        int separatorColor = resources.getColor(R.color.tabbar_separator);
        underlineColor = resources.getColor(R.color.tabbar_underline);

    }

    /**
     * Children are drawn first so the indicator lands on top of them; any exception while drawing
     * is printed and swallowed, so a bad frame does not end the draw pass.
     */
    @Override
    public final void dispatchDraw(final Canvas canvas) {
        try {
            super.dispatchDraw(canvas);

            final Paint paint = new Paint();

            if (selected >= getChildCount()) {
                return;
            }
            drawIndicator(canvas, paint);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Reselecting the current tab does nothing, so the item listener fires only on a real change.
     */
    @Override
    public final void onClick(final View v) {
        final int idx = indexOfChild(v);
        if (selected != idx) {
            setSelected(idx);
        }
    }

    /**
     * Every layout pass resyncs each child's selected flag and reattaches the bar as its click
     * listener, so children added after construction are wired up too.
     */
    @Override
    public final void onLayout(final boolean changed, final int l, final int t, final int r,
                            final int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i=0; i < getChildCount(); i++) {
            final View v = getChildAt(i);
            if (v != null) {
                v.setSelected(i == selected);
                v.setOnClickListener(this);
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(final Parcelable state) {
        if (state instanceof SavedState) {
            final SavedState savedState = (SavedState) state;
            // The base state is restored first; invalidate redraws the indicator, while the
            // children's selected flags catch up on the next layout pass.
            super.onRestoreInstanceState(savedState.getSuperState());
            this.selected = savedState.selected;
            invalidate();
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        final SavedState state;
        final Parcelable superState = super.onSaveInstanceState();
        state = new SavedState(superState);
        state.selected = this.selected;
        return state;
    }

    /**
     * Kept empty so outside code cannot replace the click handling; callers listen for tab changes
     * through setOnItemSelected instead.
     */
    @Override
    public void setOnClickListener(final OnClickListener l) {
        // ignore
    }

    public void setOnItemSelected(final OnClickListener l) {
        this.onItemSelectedListener = l;
    }

    /**
     * The listener is called only for the child at the new index, so an index with no child
     * changes the selection without any notification.
     */
    public void setSelected(final int idx) {
        if (selected == idx) {
            return;
        }

        selected = idx;

        // Update selection for all
        for (int i=0; i < getChildCount(); i++) {
            final View view = getChildAt(i);
            if (view != null) {
                view.setSelected(i == selected);

                // Notify listener
                if (onItemSelectedListener != null && i == selected) {
                    onItemSelectedListener.onClick(view);
                }
            }
        }

        invalidate();
    }

    /**
     * Holds the selected index next to the base view state; the int is written after the base
     * state, the order SavedStateCreator reads it back.
     */
    static class SavedState extends BaseSavedState {

        public int selected;

        public SavedState(final Parcelable superState) {
            super(superState);
        }

        public SavedState(final Parcel in) {
            super(in);
        }

        @Override
        public final void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selected);
        }

        @SuppressWarnings("unused")
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

    }

}
