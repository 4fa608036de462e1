/*
 * Shows an action sheet whose caller content goes into bodyContainer under a shared header with
 * title, subtitle, close and back buttons. With isCompact the inflated layout sits in a rounded
 * SheetContainer that is the dialog's whole content, and onStart centers the window and caps its
 * size. Otherwise it is a bottom sheet that onStart opens expanded, with width and height limits.
 * setTitles and setHeaderView fill the header, and the hidden flag changes what each one shows. A
 * back-press callback is registered on attach and removed on detach.
 */
package unnamed

import android.content.res.ColorStateList
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import net.syronix.metatrader5.R

/**
 * isCompact picks the centered theme here and the rounded container in init, and it stays fixed
 * for the dialog's lifetime.
 */
open class ActionSheetDialog private constructor(
    val activity: FragmentActivity,
    val isCompact: Boolean,
) : BottomSheetDialog(
    activity,
    if (isCompact) R.style.MT5ActionSheetTheme_Center else R.style.MT5ActionSheetTheme,
) {

    /**
     * The layout mode comes from DebugFlags.isCompact at the moment of construction.
     */
    constructor(activity: FragmentActivity) : this(activity, DebugFlags.isCompact)

    /**
     * Non-null exactly when isCompact, and onStart uses its presence to choose the centered path.
     */
    val sheetContainer: SheetContainer?
    val contentView: View
    val scrollView: NestedScrollView
    val titleBlock: View
    val titleView: TextView
    val subtitleView: TextView
    val headerCustomContainer: ViewGroup
    val backButton: ImageView
    val bodyContainer: FrameLayout

    /**
     * These keep the last title and subtitle passed to setTitles or setHeaderView, even when
     * hidden keeps them from reaching the views.
     */
    var pendingTitle: CharSequence? = null
    var pendingSubtitle: String? = null
    /**
     * When true, setTitles only records pending values, and setHeaderView shows titleBlock instead
     * of the custom header.
     */
    var hidden: Boolean = false

    val lifecycleHelper: ActionSheetCallback

    init {
        val inflater = LayoutInflater.from(context)
        contentView = inflater.inflate(R.layout.action_sheet_dialog, null)

        sheetContainer = if (isCompact) {
            SheetContainer(context).apply {
                // The height stays uncapped until onStart computes a cap from the activity window.
                maxHeight = Int.MAX_VALUE
            }
        } else {
            null
        }

        // Each !! throws if the inflated layout lacks that id, so every one of these ids must
        // exist in the layout.
        scrollView = contentView.findViewById<NestedScrollView>(R.id.action_sheet_scroll)!!
        titleBlock = contentView.findViewById<View>(R.id.action_sheet_title_block)!!
        titleView = contentView.findViewById<TextView>(R.id.action_sheet_title)!!
        subtitleView = contentView.findViewById<TextView>(R.id.action_sheet_subtitle)!!
        headerCustomContainer = contentView.findViewById<ViewGroup>(R.id.action_sheet_header_custom)!!
        backButton = contentView.findViewById<ImageView>(R.id.action_sheet_back)!!
        bodyContainer = contentView.findViewById<FrameLayout>(R.id.action_sheet_body)!!

        lifecycleHelper = ActionSheetCallback(this)

        val container = sheetContainer
        if (container != null) {
            // -1 and -2 mean MATCH_PARENT width and WRAP_CONTENT height.
            container.addView(contentView, -1, -2)
            val radius = dpToPx(20).toFloat()
            // Same treatment and corner radius on every corner and edge.
            val shapeModel = ShapeAppearanceModel.builder()
            shapeModel.setTopLeftCorner(RoundedCornerTreatment())
            shapeModel.setTopRightCorner(RoundedCornerTreatment())
            shapeModel.setBottomRightCorner(RoundedCornerTreatment())
            shapeModel.setBottomLeftCorner(RoundedCornerTreatment())
            shapeModel.setTopLeftCornerSize(AbsoluteCornerSize(radius))
            shapeModel.setTopRightCornerSize(AbsoluteCornerSize(radius))
            shapeModel.setBottomRightCornerSize(AbsoluteCornerSize(radius))
            shapeModel.setBottomLeftCornerSize(AbsoluteCornerSize(radius))
            shapeModel.setTopEdge(EdgeTreatment())
            shapeModel.setRightEdge(EdgeTreatment())
            shapeModel.setBottomEdge(EdgeTreatment())
            shapeModel.setLeftEdge(EdgeTreatment())
            val materialBg = MaterialShapeDrawable(shapeModel.build())
            val fillColor = AttrResolver.resolveAttribute(contentView, R.attr.mt5ColorBackgroundSecondary)
            val fillArgb = UiHelper.resolveTypedColor(contentView.context, fillColor)
            materialBg.fillColor = ColorStateList.valueOf(fillArgb)
            container.background = materialBg
            // Children are clipped to the drawable's rounded outline, so content cannot paint over
            // the corners.
            container.clipToOutline = true
            val handle = contentView.findViewById<View>(R.id.drag_handle)!!
            handle.visibility = View.GONE
            // Only the top padding changes, to 10dp; the left, right and bottom padding keep the
            // layout's values.
            val topPad = dpToPx(10)
            contentView.setPadding(
                contentView.paddingLeft,
                topPad,
                contentView.paddingRight,
                contentView.paddingBottom,
            )
            // The container goes straight to the delegate, past the override below that puts
            // views into bodyContainer.
            delegate.setContentView(container)
            setCanceledOnTouchOutside(true)
        } else {
            // super is needed here because this class's own setContentView overloads are final and
            // put views into bodyContainer, so calling them would try to place contentView inside
            // its own body container.
            super.setContentView(contentView)
        }

        contentView.findViewById<View>(R.id.action_sheet_close)!!
            .setOnClickListener(ActionSheetClickListener(this, 0))

        backButton.setOnClickListener(ActionSheetClickListener(this, 1))
        // mutate keeps the auto-mirroring change from reaching other users of the same drawable
        // state.
        backButton.drawable?.mutate()?.isAutoMirrored = true

        ViewCompat.setAccessibilityHeading(titleView, true)
        // The pane title is generic until updateTitles or setHeaderView sets the real one.
        ViewCompat.setAccessibilityPaneTitle(contentView, context.getString(R.string.action))
        // requestApplyInsets at the end of onStart makes this listener run again.
        ViewCompat.setOnApplyWindowInsetsListener(scrollView, ActionSheetInsetsListener())
    }

    fun updateTitles(title: CharSequence?, subtitle: String?) {
        titleView.text = title
        // The title hides when null or empty and the subtitle when null or blank, so a
        // whitespace-only subtitle is hidden but a whitespace-only title is not.
        titleView.visibility = if (!title.isNullOrEmpty()) View.VISIBLE else View.GONE
        subtitleView.text = subtitle
        subtitleView.visibility = if (!subtitle.isNullOrBlank()) View.VISIBLE else View.GONE
        ViewCompat.setAccessibilityPaneTitle(contentView, title)
    }

    // The back button: a plain sheet has no nested level, so it closes.
    open fun closeMenu() {
        cancel()
    }

    fun dpToPx(dp: Int): Int {
        val dm = context.resources.displayMetrics
        // The float product is rounded to the nearest pixel: 20dp at density 2.625 is 52.5, which
        // gives 53px.
        return Math.round(dp * dm.density)
    }

    fun setTitles(title: CharSequence, subtitle: String?) {
        pendingTitle = title
        pendingSubtitle = subtitle
        // While hidden, the values wait in pendingTitle and pendingSubtitle, and the views keep
        // their old text.
        if (!hidden) updateTitles(title, subtitle)
    }

    /**
     * The view is detached from any earlier parent first, because addView throws for a view that
     * still has one, and it then replaces whatever header view was there before.
     */
    fun setHeaderView(view: View, startInset: Int, title: CharSequence) {
        (view.parent as? ViewGroup)?.removeView(view)
        headerCustomContainer.removeAllViews()
        headerCustomContainer.addView(view)
        val lp = headerCustomContainer.layoutParams as ViewGroup.MarginLayoutParams
        // The start margin pulls the header back by the inset, at most 20dp, and the end margin is
        // 48dp minus the inset, never below 0. At density 2, startInset 30 gives start -30 and end
        // 66, and startInset 120 gives start -40 and end 0.
        lp.marginStart = -Math.min(startInset, dpToPx(20))
        val endMargin = dpToPx(48) - startInset
        lp.marginEnd = if (endMargin < 0) 0 else endMargin
        headerCustomContainer.layoutParams = lp
        pendingTitle = title
        // A custom header has no subtitle, so any pending one is cleared.
        pendingSubtitle = null
        headerCustomContainer.visibility = if (hidden) View.GONE else View.VISIBLE
        titleBlock.visibility = if (hidden) View.VISIBLE else View.GONE
        ViewCompat.setAccessibilityPaneTitle(contentView, title)
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Back presses go to the sheet while it is attached: a nested level closes first.
        onBackPressedDispatcher.addCallback(lifecycleHelper)
    }

    final override fun onDetachedFromWindow() {
        // The callback is removed before super, so the dispatcher holds none for a detached
        // dialog; the next attach adds it again.
        lifecycleHelper.remove()
        super.onDetachedFromWindow()
    }

    final override fun onStart() {
        super.onStart()
        val decorView = activity.window.decorView
        val rootInsets = ViewCompat.getRootWindowInsets(decorView)
        // Insets may be null before the decor view gets them, and each side then counts as 0.
        // 647 is the system bars, the caption bar, the display cutout and the system overlays.
        val systemInsets = if (rootInsets != null) rootInsets.getInsets(647) else null
        // The height is 0 before the decor view is laid out, which the checks below guard against.
        val activityH = activity.window.decorView.height

        val dialogContainer = sheetContainer
        if (dialogContainer != null) {
            // Centered dialog: cap its size to the activity window minus insets and margins.
            val sysWindowW = activity.window.decorView.width
            val margin = dpToPx(24)
            val doubleMargin = margin shl 1
            // At density 2, a 1080px-wide window with no side insets gives 1080 - 96 = 984, so the
            // width set below is min(960, 984) = 960.
            val windowW = sysWindowW - (systemInsets?.left ?: 0) - (systemInsets?.right ?: 0) - doubleMargin
            val windowH2 = activityH - (systemInsets?.top ?: 0) - (systemInsets?.bottom ?: 0) - doubleMargin
            // A height of 0 or less is not a usable measure, so the container stays uncapped.
            dialogContainer.maxHeight = if (windowH2 <= 0) Int.MAX_VALUE else windowH2

            val dlgWindow = window
            if (dlgWindow != null) {
                val dialogWidth = dpToPx(480)
                dlgWindow.setLayout(
                    if (windowW > 0) Math.min(dialogWidth, windowW) else dialogWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                dlgWindow.setGravity(Gravity.CENTER)
            }
            // The bottom-sheet behavior setup below applies only to the non-compact sheet.
            return
        }

        val behavior = getBehavior()
        // Swiping down hides the sheet at once, without stopping at a collapsed height.
        behavior.isHideable = true
        behavior.skipCollapsed = true
        behavior.isDraggable = true
        val screenWidthDp = context.resources.configuration.screenWidthDp
        // Screens 600dp wide or more get a 480dp sheet, and narrower ones span the full width.
        val containerW = if (screenWidthDp >= 600) dpToPx(480) else ViewGroup.LayoutParams.MATCH_PARENT
        behavior.maxWidth = containerW

        // This is skipped while the decor height is still 0. At density 2, 2000 - 80 top inset -
        // 48 gives 1872px, and the result is never below 1.
        if (activityH > 0) {
            val rawHeight = activityH - (systemInsets?.top ?: 0) - dpToPx(24)
            val maxHeight = if (rawHeight < 1) 1 else rawHeight
            behavior.maxHeight = maxHeight
        }
        // The expanded sheet keeps its rounded top corners.
        behavior.setShouldRemoveExpandedCorners(false)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        val dlgWindow = window
        if (dlgWindow != null) {
            val sheetBg = UiHelper.resolveViewColor(contentView, R.attr.mt5ColorBackgroundSecondary)
            if (Build.VERSION.SDK_INT >= 29) {
                dlgWindow.isNavigationBarContrastEnforced = false
            }
            // The controller picks its implementation by API level (35, 30, 26, or older).
            val controller = WindowInsetsControllerCompat(dlgWindow, dlgWindow.decorView)
            // Dark navigation bar icons over a light sheet, light ones over a dark sheet.
            controller.isAppearanceLightNavigationBars = UiHelper.isLight(sheetBg)
        }

        // This makes the scroll view's insets listener run again now that the window setup is
        // done.
        scrollView.requestApplyInsets()
    }

    /**
     * Each call replaces the previous body, so the sheet holds one content view at a time.
     */
    final override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        (view.parent as? ViewGroup)?.removeView(view)
        bodyContainer.removeAllViews()
        bodyContainer.addView(view, params)
    }

    final override fun setContentView(view: View) {
        // The view keeps its own layout params if it has any; otherwise it gets full width and
        // content height.
        val lp = view.layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        setContentView(view, lp)
    }

    final override fun setContentView(layoutResID: Int) {
        // Passing bodyContainer as the parent lets the layout root's attributes build FrameLayout
        // params without attaching the view; the next call adds it.
        val inflated = LayoutInflater.from(context).inflate(layoutResID, bodyContainer, false)
        setContentView(inflated)
    }

}
