/*
 * Hosts one inflated content view as a bottom sheet inside a full-size CoordinatorLayout, above a
 * scrim view whose darkness follows the sheet's slide. Subclasses supply the layout id and the
 * views whose measured heights set the peek height and the half-expanded ratio. The sheet starts
 * hidden and is collapsed once the container first has a nonzero size. After that, any height
 * change in those views re-runs the sizing, which updates the peek height and animates the ratio.
 * Touches inside the sheet can start a drag only while it is stable and no ratio animation runs,
 * and a tap outside an open sheet collapses it and is consumed.
 */
package net.syronix.metatrader5.trade.trade_dialog.ui

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_SETTLING

import kotlin.math.abs

import net.syronix.metatrader5.R

import unnamed.ContentStyler
import com.google.android.material.shape.ShapeAppearanceModel as ShapeModel
import com.google.android.material.shape.MaterialShapeDrawable as ShapedDrawable
import com.google.android.material.color.MaterialColors as ThemeColors
import unnamed.ValueListener
import androidx.core.view.ViewCompat as ViewInsets
import androidx.core.view.WindowInsetsCompat as WindowInsetsState

/**
 * getLayoutId and onSetupComplete run from this class's init block, before any subclass property
 * initializer, so their implementations can use only what already exists at that point.
 */
abstract class TradeDialogBottomSheetBehavior @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    /**
     * Added first, so it sits at child index 0 and is drawn beneath the sheet; its color is
     * rewritten on every slide.
     */
    private val scrimView = View(context)
    private lateinit var sheetBehavior: BottomSheetBehavior<View>
    private lateinit var sheetContent: View
    protected abstract fun getLayoutId(): Int
    protected abstract fun getCollapsedLayout(): View
    protected abstract fun getHalfExpandedLayout(): View
    protected abstract fun getFullExpandedLayout(): View

    private var stateChangedListener: ValueListener<Int>? = null

    /**
     * Reads the live behavior state, which can be dragging or settling. Writes ignore those two
     * states and any value equal to the cached one, so, because cachedState starts at
     * half-expanded, a half-expanded request does nothing until another stable state has been
     * cached.
     */
    var currentState: Int
        get() = sheetBehavior.state
        set(state) {
            if (cachedState == state || !isStableState(state)) return

            cachedState = state
            sheetBehavior.setState(state)
        }

    /**
     * Receives the raw slide offset, not the clamped value used for the scrim.
     */
    var onSlideListener: ValueListener<Float>? = null

    /**
     * Receives every state the behavior reports, including dragging and settling.
     */
    var onStateChangedListener: ValueListener<Int>?
        get() = stateChangedListener
        set(listener) {
            stateChangedListener = listener
        }

    /**
     * While this animation runs, touches inside the sheet are not intercepted.
     */
    private var currentAnimator: ValueAnimator? = null
    /**
     * A sentinel of -1 differs from any nonnegative peek height, so the first sizing pass always
     * applies one.
     */
    private var lastTargetOffset = -1
    /**
     * A start of -1 is at least 1.3 away from any ratio in 0.3..0.8, so the first sizing pass
     * always animates the ratio.
     */
    private var lastRatio = -1f
    private var listenersAttached = false

    private var cachedState = STATE_HALF_EXPANDED
    private val animationDuration = 300L

    /**
     * Order matters: sheetContent must exist before the behavior is fetched from it and before its
     * background is set.
     */
    init {
        addScrimView()
        inflateSheetContent()
        configureSheetBehavior()
        applySheetBackground()
        setupExtras()
        onSetupComplete()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Waits for the first layout with a nonzero size, because measureViewHeight uses this
        // view's width and the ratio divides by the parent height.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (width > 0 && height > 0) {
                    updateSheetOffsets()
                    // Moves the sheet from its initial hidden state to collapsed only after the
                    // peek height has been computed.
                    sheetBehavior.setState(STATE_COLLAPSED)

                    // Removed so the collapse happens once per attach; later size changes arrive
                    // through the layout change listeners instead.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    addLayoutChangeListeners()
                }
            }
        })
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val rect = Rect()
        sheetContent.getGlobalVisibleRect(rect)
        // Raw screen coordinates are compared with the sheet's global visible rect, so the test
        // does not depend on where this view sits on screen.
        val touchedInsideSheet = rect.contains(ev.rawX.toInt(), ev.rawY.toInt())
        val state = sheetBehavior.state
        return if (touchedInsideSheet) {
            // Inside the sheet, the gesture is left to children while the ratio animates or the
            // sheet is dragging or settling. Otherwise CoordinatorLayout's default interception
            // lets the behavior start a drag.
            if (currentAnimator?.isRunning == true || !isStableState(state)) false
            else super.onInterceptTouchEvent(ev)
        } else {
            when (state) {
                // When the sheet is closed, outside touches pass to the children, and the scrim
                // does not take them.
                STATE_COLLAPSED, STATE_HIDDEN -> false
                else -> {
                    // A tap outside the open sheet collapses it
                    if (ev.action == MotionEvent.ACTION_DOWN) sheetBehavior.setState(STATE_COLLAPSED)
                    // Returning true for every event outside the open sheet routes the rest of the
                    // gesture to onTouchEvent, so the children do not receive it.
                    true
                }
            }
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val state = sheetBehavior.state
        val handled = super.onTouchEvent(ev)
        // The state is read before super handles the event. While the sheet is open, every event
        // counts as consumed, so touches do not reach views behind this layout.
        return handled || (state != STATE_COLLAPSED && state != STATE_HIDDEN)
    }

    private fun addScrimView() {
        scrimView.apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            setBackgroundColor(Color.TRANSPARENT)
            isClickable = false
            isFocusable = false
        }
        addView(scrimView)
    }

    /**
     * Receives the collapsed height including the navigation inset, and its result is added to the
     * half-expanded height. By default, the half-expanded state therefore includes the collapsed
     * section.
     */
    protected open fun adjustHalfExpandedHeight(height: Int) = height

    /**
     * Its result becomes the peek height.
     */
    protected open fun adjustCollapsedHeight(height: Int) = height

    protected open fun updateSheetOffsets() {
        // Falls back to the display height when there is no parent view.
        val parentHeight = (parent as? View)?.height ?: resources.displayMetrics.heightPixels

        // Without root insets, for example before attachment, the inset counts as 0.
        val insets = ViewInsets.getRootWindowInsets(this)?.getInsets(WindowInsetsState.Type.navigationBars())
        val navHeight = insets?.bottom ?: 0

        val collapsedHeightMeasured = measureViewHeight(getCollapsedLayout())
        val halfExpandedHeightMeasured = measureViewHeight(getHalfExpandedLayout())

        val collapsedHeightPx = collapsedHeightMeasured + navHeight
        val collapsedTargetHeight = adjustCollapsedHeight(collapsedHeightPx)
        val halfExpandedHeightPx = halfExpandedHeightMeasured + navHeight

        // Example: with a 2000 px parent, a 100 px inset and measured heights of 200 and 500, the
        // peek is 300 and the half-expanded height is 300 + 600 = 900, a ratio of 0.45.
        val adjustedHalfExpandedHeight = adjustHalfExpandedHeight(collapsedHeightPx) + halfExpandedHeightPx
        // The clamp keeps the ratio inside the open 0-to-1 range that setHalfExpandedRatio
        // accepts; a computed 0.9 is applied as 0.8.
        val halfExpandedRatio = (adjustedHalfExpandedHeight.toFloat() / parentHeight.toFloat())
            .coerceIn(0.3f, 0.8f)

        val heightChanged = lastTargetOffset != collapsedTargetHeight
        // The 0.001 tolerance keeps tiny float differences from restarting the animation.
        val ratioChanged = abs(lastRatio - halfExpandedRatio) > 0.001f

        if (!heightChanged && !ratioChanged) return

        lastTargetOffset = collapsedTargetHeight
        lastRatio = halfExpandedRatio

        if (heightChanged) {
            // Passing true asks the behavior to animate the peek change.
            sheetBehavior.setPeekHeight(collapsedTargetHeight, true)
        }

        if (ratioChanged) {
            // Any running animation is cancelled first, and the new one starts from the behavior's
            // current ratio, so a change mid-animation continues from where the last one stopped.
            currentAnimator?.cancel()
            currentAnimator = null
            val startRatio = sheetBehavior.halfExpandedRatio
            currentAnimator = ValueAnimator.ofFloat(
                startRatio.toFloat(),
                halfExpandedRatio
            ).apply {
                duration = animationDuration
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    sheetBehavior.setHalfExpandedRatio(value)
                    // Relayout is requested only while the sheet rests collapsed or half-expanded.
                    if (sheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED ||
                        sheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED
                    ) {
                        sheetContent.requestLayout()
                    }
                }
                start()
            }
        }
    }

    protected abstract fun onSetupComplete()

    private fun addLayoutChangeListeners() {
        // Listeners are added once for this view's lifetime, even if it is attached again.
        if (listenersAttached) return
        listenersAttached = true

        getCollapsedLayout().addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val oldH = oldBottom - oldTop
            val newH = bottom - top
            // Only a height change triggers a resize; a move or a width change alone does not.
            if (newH != oldH) updateSheetOffsets()
        }
        getHalfExpandedLayout().addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val oldH = oldBottom - oldTop
            val newH = bottom - top
            if (newH != oldH) updateSheetOffsets()
        }
    }

    private fun setupExtras() {}

    private fun inflateSheetContent() {
        // Inflated against this layout without attaching it, so the root's attributes are read as
        // CoordinatorLayout params.
        sheetContent = LayoutInflater.from(context).inflate(getLayoutId(), this, false)

        (sheetContent as? ViewGroup)?.let { with(ContentStyler) { it.applyStyle() } }

        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            behavior = BottomSheetBehavior<View>()
        }
        // The params passed to addView carry a new BottomSheetBehavior; BottomSheetBehavior.from
        // in configureSheetBehavior finds it there and throws if none is set.
        addView(sheetContent, layoutParams)
    }

    private fun configureSheetBehavior() {
        sheetBehavior = BottomSheetBehavior.from(sheetContent).apply {
            // With fit-to-contents off, the half-expanded ratio and the expanded offset define
            // where the sheet rests.
            isFitToContents = false
            skipCollapsed = false
            isHideable = true
            setHalfExpandedRatio(0.5f)
            // Hideable so it can start hidden; it stays hidden until the first layout pass
            // collapses it.
            setState(STATE_HIDDEN)
            setExpandedOffset(resources.getDimensionPixelSize(
                R.dimen.bottom_sheet_behavior_expanded_offset
            ))
            // This initial peek height is replaced by the measured one on the first sizing pass.
            setPeekHeight(resources.getDimensionPixelSize(R.dimen.bottom_sheet_behavior_peek_height))
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    updateScrimAlpha(slideOffset)
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Qualified with the outer class; without it, the call would resolve to this
                    // callback's own onStateChanged and recurse.
                    this@TradeDialogBottomSheetBehavior.onStateChanged(newState)
                }
            })
        }
    }

    private fun applySheetBackground() {
        val radius =
            resources.getDimension(R.dimen.bottom_sheet_behavior_corner_radius)
        // Only the top corners are rounded; the bottom corners stay square.
        val shapeDrawable = ShapedDrawable(
            ShapeModel.builder().setTopLeftCorner(0, radius).setTopRightCorner(0, radius).build()
        ).apply {
            setFillColor(ColorStateList.valueOf(
                ThemeColors.getColor(this@TradeDialogBottomSheetBehavior,
                    R.attr.mt5ColorBackgroundSecondary)))
        }

        sheetContent.apply {
            background = shapeDrawable
            elevation = 128f
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val cornerRadius = this@TradeDialogBottomSheetBehavior.resources
                        .getDimension(R.dimen.bottom_sheet_behavior_corner_radius)
                    // Outline extends past the view bounds on every side
                    val expand = 80
                    outline.setRoundRect(
                        -expand,
                        -expand,
                        view.width + expand,
                        view.height + expand,
                        cornerRadius
                    )
                    // An outline alpha of 0.8 makes the elevation shadow lighter than a fully
                    // opaque outline would cast.
                    outline.alpha = 0.8f
                }
            }
            clipToOutline = true
        }
    }

    /**
     * Dragging and settling are the transitional states; every other state counts as stable.
     */
    private fun isStableState(state: Int) = state != STATE_DRAGGING && state != STATE_SETTLING

    private fun measureViewHeight(view: View): Int {
        // Exact width with unbounded height yields the view's natural height at the container's
        // width, so the container must already be laid out.
        view.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        return view.measuredHeight
    }

    private fun updateScrimAlpha(slideOffset: Float) {
        // Scrim darkness follows the slide offset, capped at 0.5
        val effectiveOffset = when {
            slideOffset <= 0f -> 0f
            slideOffset >= 0.5f -> 0.5f
            else -> slideOffset
        }

        // At the 0.5 cap the alpha is 50 of 255, about 20% black; an offset of 0.3 gives 30.
        // Negative offsets, between collapsed and hidden, leave the scrim clear.
        val alpha = (effectiveOffset * 100).toInt()
        scrimView.setBackgroundColor(Color.argb(alpha, 0, 0, 0))
        onSlideListener?.onValue(slideOffset)
    }

    private fun onStateChanged(newState: Int) {
        // Going through the currentState setter caches only stable states, while the listener
        // still hears every state.
        currentState = newState
        stateChangedListener?.onValue(newState)
    }

}
