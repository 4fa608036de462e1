/*
 * Builds the edit controls in code and drives them from one number. The constructor lays a
 * horizontal strip over the row: a check box in a start frame, a weighted spacer, then a move icon
 * in an end frame, with the click and touch actions attached. Every animator frame calls
 * applyProgress, which fades the strip and slides both frames in. When progress comes back down to
 * 0, the strip hides and modeCallback fires.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.syronix.metatrader5.R;

/**
 * The edit-mode controls of a symbol row: a check box at its start and an order handle at its
 * end, laid over the row's content. progress goes from 0 (quotes) to 1 (edit) as the animator
 * runs; at 0 the controls are hidden and modeCallback is told. The adapter adds overlayView to
 * the row the first time the row is bound for editing.
 */
public final class SelectionOverlay {
    public final FrameLayout container;
    public final View rootView;
    public final View overlayView;
    public final CheckBox checkBox;
    public final View orderHandle;
    public final View startView;
    public final View endView;
    public final int startMinWidth;
    public final int endMinWidth;
    public final int editMinWidth;
    public final ValueAnimator animator;
    public final Action modeCallback;
    public float progress;
    public ListMode mode = ListMode.QUOTES;
    public String symbol;
    public Drawable defaultBackground;
    public final Drawable checkedBackground;
    public final Drawable normalBackground;

    public SelectionOverlay(FrameLayout container, Action modeCallback, OverlayAction checkAction,
            OverlayAction dragAction) {
        Context context = container.getContext();
        this.container = container;
        this.modeCallback = modeCallback;
        // The row content is the container's first child; an empty container is used itself, so
        // rootView is never null.
        this.rootView = container.getChildCount() > 0 ? container.getChildAt(0) : container;
        // 48 dp converted to pixels and rounded: at density 2.0 it is 96 px, and at 1.5 it is 72
        // px. applyProgress uses it as the least slide distance.
        this.editMinWidth = Math.round(48 * context.getResources().getDisplayMetrics().density);

        LinearLayout overlay = new LinearLayout(context);
        overlay.setOrientation(LinearLayout.HORIZONTAL);
        overlay.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout start = new FrameLayout(context);
        checkBox = new CheckBox(context);
        checkBox.setOnClickListener(checkAction);
        start.addView(checkBox);
        overlay.addView(start, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Zero width with weight 1 takes the spare width, pushing the end frame to the far edge.
        overlay.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1f));
        FrameLayout end = new FrameLayout(context);
        ImageView handle = new ImageView(context);
        handle.setImageResource(R.drawable.ic_move);
        handle.setOnTouchListener(dragAction);
        end.addView(handle);
        overlay.addView(end, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        this.overlayView = overlay;
        this.orderHandle = handle;
        this.startView = start;
        this.endView = end;
        this.startMinWidth = start.getMinimumWidth();
        this.endMinWidth = end.getMinimumWidth();

        this.normalBackground = rootView.getBackground();
        this.checkedBackground = new ColorDrawable(UiHelper.resolveTypedColor(context,
                AttrResolver.resolveAttribute(container, R.attr.mt5ColorBackgroundSecondary)));

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(a -> applyProgress((Float) a.getAnimatedValue()));
        // Starts hidden, in quotes mode; modeCallback is told only of later returns to 0.
        overlay.setAlpha(0f);
        // INVISIBLE keeps the strip's layout space but stops it from taking touches until progress
        // rises above 0.
        overlay.setVisibility(View.INVISIBLE);
    }

    /**
     * Slides the check box in from the start and the handle in from the end as progress nears 1.
     */
    public final void applyProgress(float value) {
        float previous = progress;
        progress = value;
        overlayView.setAlpha(value);
        overlayView.setVisibility(value > 0f ? View.VISIBLE : View.INVISIBLE);
        // Before layout, getWidth is 0, so the max keeps a hidden frame at least editMinWidth off
        // its edge. Example: with editMinWidth 96, width 0 and value 0.25, the start frame gets
        // −72 and the end frame +72.
        startView.setTranslationX(-(1f - value) * Math.max(startView.getWidth(), editMinWidth));
        endView.setTranslationX((1f - value) * Math.max(endView.getWidth(), editMinWidth));
        // Fires only on the step from above 0 to exactly 0, so repeated frames at 0 call it once.
        if (value == 0f && previous > 0f && modeCallback != null) {
            modeCallback.invoke();
        }
    }
}
