/*
 * Hosts a draggable bottom sheet inside a CoordinatorLayout. The constructor adds a transparent
 * scrim, inflates the subclass layout from getLayoutId, attaches a BottomSheetBehavior to it,
 * gives it a background with rounded top corners and finally calls setupSheetContent.
 * updateSheetHeight measures the subclass's collapsed and half-expanded views at the current width
 * and turns them into a peek height and a screen fraction. When that fraction changes, it starts a
 * 300 ms animator from the behavior's J0 value toward it. While the view is attached, a
 * SheetLayoutListener sits on the view tree. Touches inside the sheet go to the behavior; outside
 * it, an open sheet consumes them and a press collapses it.
 */
package net.syronix.metatrader5.trade.dialog.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import net.syronix.metatrader5.R;

import unnamed.AnimatorUpdateDispatcher;
import unnamed.ColorResources;
import unnamed.CornerShape;
import unnamed.CornerShapes;
import unnamed.DefaultCornerShape;
import unnamed.EdgeShape;
import unnamed.FixedCornerSize;
import unnamed.InsetValues;
import unnamed.NumberBounds;
import unnamed.RootInsetsAccess;
import unnamed.ShapeBackgroundDrawable;
import unnamed.ShapeModel;
import unnamed.SheetCallback;
import unnamed.SheetLayoutListener;
import unnamed.SheetListener;
import unnamed.SheetOutlineProvider;
import unnamed.ThemeAttributes;
import unnamed.ViewGroupAdjuster;
import unnamed.WindowInsetsSnapshot;

public abstract class TradeDialogBottomSheetBehavior extends CoordinatorLayout {
    /**
     * Created once from sheetContent in the constructor; every sheet state read or write in this
     * class goes through it.
     */
    public final BottomSheetBehavior sheetBehavior;
    public SheetListener onSlideListener;
    public SheetListener onStateChangedListener;
    /**
     * Last state requested through setCurrentState, starting at HALF_EXPANDED; live reads use
     * sheetBehavior.S0 instead, so the two can differ after a drag.
     */
    public int currentState;
    public final View sheetContent;
    public final View scrimView;
    private static final int DEFAULT_SHEET_STATE = BottomSheetBehavior.STATE_HALF_EXPANDED;

    /**
     * Duration in milliseconds of the offset animator started by updateSheetHeight.
     */
    public final short animationDuration = 300;
    /**
     * The -1 values are sentinels: with the default adjustCollapsedHeight no measured height is
     * -1, and no clamped offset is below 0.3, so the first updateSheetHeight call always applies
     * both.
     */
    public int lastCollapsedHeight = -1;
    public float lastOffset = -1f;
    public SheetLayoutListener layoutListener;
    /**
     * At most one offset animator is kept; updateSheetHeight cancels it before starting another,
     * and onInterceptTouchEvent stops intercepting inside the sheet while it runs.
     */
    public ValueAnimator sheetAnimator;
    public boolean stateFlag;

    public TradeDialogBottomSheetBehavior(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TradeDialogBottomSheetBehavior(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        currentState = DEFAULT_SHEET_STATE;
        // The scrim is added before the sheet content, so it comes first in child order; being
        // neither clickable nor focusable, it takes no touches or focus itself.
        scrimView = new View(context);
        scrimView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrimView.setBackgroundColor(Color.TRANSPARENT);
        scrimView.setClickable(false);
        scrimView.setFocusable(false);
        addView(scrimView);

        // getLayoutId, and setupSheetContent at the end, run inside this constructor before any
        // subclass field initializers, so implementations must not rely on subclass fields;
        // attachToRoot false leaves adding the view to addView below.
        sheetContent = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, false);
        if (sheetContent instanceof ViewGroup) {
            ViewGroupAdjuster.adjust((ViewGroup) sheetContent);
        }
        LayoutParams sheetParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(sheetParams);
        sheetParams.setBehavior(new BottomSheetBehavior());
        addView(sheetContent, sheetParams);

        // from() finds the BottomSheetBehavior set on sheetParams, so the view must already be
        // added with those params or it throws IllegalArgumentException.
        sheetBehavior = BottomSheetBehavior.from(sheetContent);
        sheetBehavior.O(false);
        sheetBehavior.N0 = false;
        sheetBehavior.Q(true);
        sheetBehavior.P(0.5f);
        sheetBehavior.S(BottomSheetBehavior.STATE_HIDDEN);
        sheetBehavior.N(getResources().getDimensionPixelSize(R.dimen.bottom_sheet_behavior_expanded_offset));
        // The peek height starts from a dimension without animation; updateSheetHeight later
        // replaces it with the measured collapsed height, animated.
        sheetBehavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.bottom_sheet_behavior_peek_height), false);

        sheetBehavior.x(new SheetCallback(this, (byte) 2));

        // Rounded top corners, square bottom corners
        DefaultCornerShape bottomRightCorner = new DefaultCornerShape();
        DefaultCornerShape bottomLeftCorner = new DefaultCornerShape();
        FixedCornerSize bottomRightSize = new FixedCornerSize(0.0f);
        FixedCornerSize bottomLeftSize = new FixedCornerSize(0.0f);
        EdgeShape topEdge = new EdgeShape((byte) 0);
        EdgeShape rightEdge = new EdgeShape((byte) 0);
        EdgeShape bottomEdge = new EdgeShape((byte) 0);
        EdgeShape leftEdge = new EdgeShape((byte) 0);
        // The same radius dimension is read for both top corners.
        float topRightRadius = getResources().getDimension(R.dimen.bottom_sheet_behavior_corner_radius);
        CornerShape topRightCorner = CornerShapes.create(0);
        FixedCornerSize topRightSize = new FixedCornerSize(topRightRadius);
        float topLeftRadius = getResources().getDimension(R.dimen.bottom_sheet_behavior_corner_radius);
        CornerShape topLeftCorner = CornerShapes.create(0);
        FixedCornerSize topLeftSize = new FixedCornerSize(topLeftRadius);
        ShapeModel shapeModel = new ShapeModel(0);
        shapeModel.topLeftCorner = topLeftCorner;
        shapeModel.topRightCorner = topRightCorner;
        shapeModel.bottomRightCorner = bottomRightCorner;
        shapeModel.bottomLeftCorner = bottomLeftCorner;
        shapeModel.topLeftCornerSize = topLeftSize;
        shapeModel.topRightCornerSize = topRightSize;
        shapeModel.bottomRightCornerSize = bottomRightSize;
        shapeModel.bottomLeftCornerSize = bottomLeftSize;
        shapeModel.topEdge = topEdge;
        shapeModel.rightEdge = rightEdge;
        shapeModel.bottomEdge = bottomEdge;
        shapeModel.leftEdge = leftEdge;
        ShapeBackgroundDrawable background = new ShapeBackgroundDrawable(shapeModel);
        // The fill color is resolved from the secondary background theme attribute of this view's
        // theme.
        background.setFillColor(ColorStateList.valueOf(ColorResources.getColor(getContext(),
                ThemeAttributes.resolve(this, R.attr.mt5ColorBackgroundSecondary))));
        sheetContent.setBackground(background);
        sheetContent.setElevation(128);
        sheetContent.setOutlineProvider(new SheetOutlineProvider(this, (byte) 3));
        // Clipping to the outline keeps child content inside the shape given by
        // SheetOutlineProvider.
        sheetContent.setClipToOutline(true);

        setupSheetContent();
    }

    /**
     * Subclass hook on the peek height computed in updateSheetHeight; the default returns it
     * unchanged.
     */
    public int adjustCollapsedHeight(int height) {
        return height;
    }

    /**
     * Subclass hook applied to the collapsed height, which updateSheetHeight then adds to the
     * half-expanded height; the default returns its input.
     */
    public int adjustHalfExpandedHeight(int height) {
        return height;
    }

    public void updateSheetHeight() {
        // Uses the parent's height when the parent is a View, otherwise the display height in
        // pixels.
        int screenHeight = (getParent() instanceof View v) ? v.getHeight() : getResources().getDisplayMetrics().heightPixels;
        int bottomPadding = 0;
        // When getRootInsets returns null or yields no insets, the bottom padding stays 0.
        WindowInsetsSnapshot rootWindowInsets = RootInsetsAccess.getRootInsets(this);
        // bottom inset for the inset type mask 519
        InsetValues navigationBars = rootWindowInsets != null ? rootWindowInsets.impl.getInsets(519) : null;
        if (navigationBars != null) {
            bottomPadding = navigationBars.bottom;
        }

        View collapsed = getCollapsedLayout();
        // Width is fixed to this view's width and the height spec 0 is UNSPECIFIED, so each layout
        // reports its natural height for that width.
        int collapsedWidthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
        collapsed.measure(collapsedWidthSpec, 0);
        int collapsedHeight = collapsed.getMeasuredHeight() + bottomPadding;
        View halfExpanded = getHalfExpandedLayout();
        int halfExpandedWidthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
        halfExpanded.measure(halfExpandedWidthSpec, 0);
        int halfExpandedHeight = halfExpanded.getMeasuredHeight() + bottomPadding;

        int newHeight = adjustCollapsedHeight(collapsedHeight);
        // Example: collapsed 200+50 and half-expanded 300+50 on a 2000 px screen give
        // (250+350)/2000 = 0.3; 1800 px of content would give 0.9, bounded to 0.8.
        float newOffset = NumberBounds.clamp(((float) (adjustHalfExpandedHeight(collapsedHeight) + halfExpandedHeight) / screenHeight), 0.3f, 0.8f);

        boolean isHeightChanged = lastCollapsedHeight != newHeight;
        // The 0.001 tolerance stops float noise from re-layouts from restarting the animator on
        // every pass.
        boolean isOffsetChanged = Math.abs(lastOffset - newOffset) > 0.001f;
        if (isHeightChanged || isOffsetChanged) {
            lastCollapsedHeight = newHeight;
            lastOffset = newOffset;
            if (isHeightChanged) {
                // Only a real change is passed on, with animation, so repeated layouts with the
                // same height leave the behavior alone.
                sheetBehavior.setPeekHeight(newHeight, true);
            }
            if (isOffsetChanged) {
                // The previous animator is cancelled first so two animators never drive the sheet
                // toward different targets.
                if (sheetAnimator != null) {
                    sheetAnimator.cancel();
                }
                sheetAnimator = null;
                // Starts from the behavior's current J0 value, so an interrupted animation
                // continues from where it stopped; AnimatorUpdateDispatcher receives each frame.
                ValueAnimator animator = ValueAnimator.ofFloat(sheetBehavior.J0, newOffset);
                animator.setDuration(animationDuration);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.addUpdateListener(new AnimatorUpdateDispatcher(this, (byte) 12));
                animator.start();
                sheetAnimator = animator;
            }
        }
    }

    /**
     * Called last in the constructor, after the behavior, background and outline are set.
     */
    public abstract void setupSheetContent();

    /**
     * Measured in updateSheetHeight; its height plus the bottom inset becomes the peek height.
     */
    public abstract View getCollapsedLayout();

    /**
     * Measured in updateSheetHeight; its height counts toward the half-expanded fraction.
     */
    public abstract View getHalfExpandedLayout();

    public abstract View getFullExpandedLayout();

    /**
     * Layout resource inflated as the sheet content in the constructor.
     */
    public abstract int getLayoutId();

    /**
     * Reads the live value from the behavior, not the currentState field.
     */
    public final int getCurrentState() {
        return sheetBehavior.S0;
    }

    /**
     * The check compares against the live sheet, not the cached field. After a drag, asking again
     * for the last requested state applies it again. DRAGGING and SETTLING are transient states and
     * are never forwarded.
     */
    public final void setCurrentState(int newState) {
        if (sheetBehavior.S0 == newState) return;
        if (newState == BottomSheetBehavior.STATE_DRAGGING || newState == BottomSheetBehavior.STATE_SETTLING) {
            return;
        }
        currentState = newState;
        sheetBehavior.S(newState);
    }

    public final SheetListener getOnSlideListener() {
        return onSlideListener;
    }

    public final void setOnSlideListener(SheetListener listener) {
        onSlideListener = listener;
    }

    public final SheetListener getOnStateChangedListener() {
        return onStateChangedListener;
    }

    public final void setOnStateChangedListener(SheetListener listener) {
        onStateChangedListener = listener;
    }


    @Override
    public void onAttachedToWindow() {
        // Any listener left from an earlier attach is removed before a new one is registered, so
        // this view keeps at most one on the observer.
        super.onAttachedToWindow();
        if (layoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = new SheetLayoutListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onDetachedFromWindow() {
        // Removal happens before super.onDetachedFromWindow, while the view is still attached to
        // the observer the listener was added to.
        if (layoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = null;
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent deviceId) {
        // The bounds are built in screen coordinates to match getRawX and getRawY, which are also
        // screen-relative.
        int[] location = new int[2];
        sheetContent.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + sheetContent.getWidth();
        int bottom = location[1] + sheetContent.getHeight();
        boolean isInDialogBounds = new Rect(left, top, right, bottom)
                .contains((int) deviceId.getRawX(), (int) deviceId.getRawY());
        int currentState = sheetBehavior.S0;
        boolean isAnimating = sheetAnimator != null && sheetAnimator.isRunning();
        if (isInDialogBounds) {
            // Inside the sheet, nothing is intercepted while the animator runs or the sheet is
            // dragging or settling, so events reach the children.
            if (isAnimating) {
                return false;
            }
            if (currentState == BottomSheetBehavior.STATE_DRAGGING || currentState == BottomSheetBehavior.STATE_SETTLING) {
                return false;
            }
            return super.onInterceptTouchEvent(deviceId);
        } else {
            // Outside the sheet while it is collapsed or hidden, events are not intercepted and go
            // on to the children.
            if (currentState == BottomSheetBehavior.STATE_COLLAPSED || currentState == BottomSheetBehavior.STATE_HIDDEN) {
                return false;
            }
            // Only the press passes STATE_COLLAPSED to S; the rest of that gesture is still
            // consumed by returning true.
            if (deviceId.getAction() == MotionEvent.ACTION_DOWN) {
                sheetBehavior.S(BottomSheetBehavior.STATE_COLLAPSED);
            }
            return true;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent deviceId) {
        // Events reaching this layout are consumed unless the sheet is collapsed or hidden, so an
        // open sheet blocks them.
        int sheetState = sheetBehavior.S0;
        return sheetState != BottomSheetBehavior.STATE_COLLAPSED && sheetState != BottomSheetBehavior.STATE_HIDDEN;
    }
}
