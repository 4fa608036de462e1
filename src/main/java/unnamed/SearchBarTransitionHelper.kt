package unnamed

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.gms.common.api.ApiMetadata
import com.google.android.gms.common.api.ComplianceOptions

import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CountDownLatch

import net.syronix.channels.LanguageListFragment
import net.syronix.metatrader5.R
import net.syronix.metatrader5.ui.objects.ObjectInfoFragment
import net.syronix.metatrader5.ui.symbols.folders.SymbolsFoldersFragment
import net.syronix.metatrader5.ui.trade.widgets.PriceSpinner

/**
 * Each instance serves one role, fixed by kind and target. Every method casts target to the type
 * it needs, so calling a method built for another role fails with ClassCastException.
 */
class SearchBarTransitionHelper : ConnectionListener, QueryTextListener, ClientCall, SelectionListener, PreferencesStore,
    PriceChangeListener, AnimatorTransition, SpringTransition, DateSelectionListener, ViewCommand, ItemSelectionListener,
    CornerSizeOperator, SuccessListener, FailureListener, CanceledListener, ValueProvider {

    // Selects which of the merged callbacks this instance acts as
    @JvmField
    val kind: Byte

    @JvmField
    var target: Any? = null

    constructor(owner: CreationOwner) {
        kind = 10
        target = AtomicFactory.create(CreationState.PENDING)
    }

    constructor(target: Any?, kind: Byte) {
        this.kind = kind
        this.target = target
    }

    /**
     * A latch of count one is released by the first of onSuccess, onFailure or onCanceled, so a
     * waiter wakes whatever the outcome.
     */
    constructor() {
        kind = 22
        target = CountDownLatch(1)
    }

    constructor(kind: Byte) {
        this.kind = kind
    }

    /**
     * This is true only once a save time exists and more than the configured stale interval has
     * passed. For example, saved at 1000 ms, now 5000 ms, interval 3000 ms gives expired.
     */
    fun isExpired(): Boolean {
        val runtime = target as MeasurementRuntime
        if (hasSavedTime()) {
            val currentTimeMillis = System.currentTimeMillis()
            val preferences = runtime.preferences
            MeasurementRuntime.requireInitialized(preferences)
            if (currentTimeMillis - preferences.lastSaveTime.get() > runtime.config.getLong(null, ConfigFlags.STALE_INTERVAL)) {
                return true
            }
        }
        return false
    }

    /**
     * The dummy toolbar is hidden (INVISIBLE) once the transition is done. The edit text goes back
     * to WRAP_CONTENT width after being resized during the animation.
     */
    override fun onTransitionEnd(show: Boolean) {
        val animator = target as SearchViewAnimator
        val contentContainer = animator.contentContainer
        if (show) {
            animator.setScrimAlpha(1.0f)
            contentContainer.alpha = 1.0f
        } else {
            animator.setScrimAlpha(0.0f)
            contentContainer.alpha = 0.0f
            // The real search bar comes back only after a hide, because onTransitionStart made it
            // INVISIBLE for a show.
            animator.searchBar.visibility = 0
        }
        animator.dummyToolbar.visibility = 4
        val editText = animator.editText
        val layoutParams = editText.layoutParams
        layoutParams.width = -2
        editText.layoutParams = layoutParams
    }

    override fun accept(client: Any?, completion: Any?) {
        val taskCompletion = completion as TaskCompletion?
        val request = target as ApiRequest
        // Results for the request are routed to taskCompletion through this callback.
        val callback = ResultCallbackStub(request, taskCompletion)
        val service = (client as ApiClient).getService() as ServiceStub
        val options = ComplianceOptions(-1, -1, 0, true)
        val metadata = ApiMetadata(options, false)
        metadata.c = false
        val packageName = request.packageName
        // The parcel is read back in write order, so the callback, package name and metadata must
        // keep this order.
        val parcel = service.obtainParcel()
        parcel.writeStrongBinder(callback)
        parcel.writeString(packageName)
        ParcelWriter.writeParcelable(parcel, metadata)
        service.transact(parcel, 2)
    }

    override fun onDateSelected(time: Long) {
        (target as DateFieldHolder).dateText.text = DateFormatter.format(time)
    }

    override fun apply(inputValue: CornerMeasure): CornerMeasure {
        if (inputValue is RelativeCorner) {
            return inputValue
        }
        return AdjustedCorner(-(target as InsetSource).getInset(), inputValue)
    }

    override fun updateData(transform: TwoArgFunction, continuation: SuspendBlock): Any? {
        return (target as PreferencesStore).updateData(DataTransform(transform, null, 0.toByte()), continuation)
    }

    override fun onSelectionChanged(selection: SelectionEvent) {
        val viewModel = target as SelectionViewModel
        // The task runs in the view model's scope, so it is cancelled with that view model.
        CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(viewModel), null, null, SelectionTask(viewModel, selection, null, 1.toByte()), 3)
    }

    override fun perform(view: View): Boolean {
        val pager = view as ViewPager2
        val delegate = target as PagerAccessibilityDelegate
        // The pager advances one page only when delegatePager.r holds. The method returns true
        // either way.
        val item = pager.currentItem + 1
        val delegatePager = delegate.pager as ViewPager2
        if (delegatePager.r) {
            delegatePager.c(item)
        }
        return true
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun getData(): DataFlow {
        return (target as PreferencesStore).getData()
    }

    /**
     * A null language is passed on as is. The result is written into the saved state of the back
     * stack entry named in the arguments before navigating up, so that screen can read it. Without
     * arguments, only the view model is updated.
     */
    override fun onItemSelected(state: Any?) {
        val language = state as Locale?
        val fragment = target as LanguageListFragment
        fragment.viewModel.selectedLanguage.value = language
        val navigation = NavHostFragment.findNavController(fragment)
        val arguments = fragment.arguments
        if (arguments != null) {
            val entryId = arguments.getInt("BACK_STACK_ENTRY")
            navigation.getBackStackEntry(entryId).savedStateHandle[LanguageListFragment.RESULT_KEY] = language
        }
        navigation.navigateUp()
    }

    suspend fun beginCreating() {
        throw NullPointerException()
    }

    /**
     * On show, the scrim runs at once and the content fades in after startDelay. On hide, the
     * content fades out at once and the scrim waits. The scrim, progress and width animators take
     * the opposite interpolator to the content.
     */
    override fun createAnimator(show: Boolean): AnimatorSet {
        val set = AnimatorSet()
        val scrimAnimator = createValueAnimator(show)
        val animator = target as SearchViewAnimator
        var toView: View = animator.searchPrefix
        val startDelay = animator.startDelay
        val showInterpolator = animator.showInterpolator
        val hideInterpolator = animator.hideInterpolator
        val duration = animator.duration
        scrimAnimator.setDuration(duration.toLong())
        scrimAnimator.startDelay = if (show) 0L else startDelay.toLong()
        scrimAnimator.interpolator = if (show) hideInterpolator else showInterpolator
        scrimAnimator.addUpdateListener(SearchAnimatorListener(this, 1.toByte()))
        val contentAnimator = createValueAnimator(show)
        contentAnimator.setDuration(duration.toLong())
        contentAnimator.startDelay = if (show) startDelay.toLong() else 0L
        contentAnimator.interpolator = if (show) showInterpolator else hideInterpolator
        contentAnimator.addUpdateListener(ViewsUpdateListener.alphaListener(animator.contentContainer))
        val progressAnimator = createValueAnimator(show)
        progressAnimator.setDuration(duration.toLong())
        progressAnimator.interpolator = if (show) hideInterpolator else showInterpolator
        progressAnimator.addUpdateListener(SearchAnimatorListener(this, 0.toByte()))
        val fromView: View
        if (show) {
            fromView = animator.searchBar.textView
        } else {
            fromView = toView
            toView = animator.searchBar.textView
        }
        // The width animates between the search bar text and the prefix view, in either direction.
        val widthAnimator = ValueAnimator.ofInt(fromView.width, toView.width)
        widthAnimator.setDuration(duration.toLong())
        widthAnimator.interpolator = if (show) hideInterpolator else showInterpolator
        widthAnimator.addUpdateListener(SearchAnimatorListener(this, 2.toByte()))
        val scrimFadeAnimator = animator.createScrimAnimator(show)
        val siblingsAnimator = AnimatorSet()
        val appBarLayout = animator.searchBar.getAppBarLayoutParentIfExists()
        val searchBar = animator.searchBar
        if (searchBar != null && appBarLayout != null) {
            val startSiblingViewId = searchBar.getStartSiblingViewId()
            val startView: View?
            if (startSiblingViewId != -1) {
                startView = appBarLayout.findViewById<View>(startSiblingViewId)
            } else {
                val parent = animator.searchBar.parent
                if (parent !is Toolbar) {
                    startView = null
                } else {
                    startView = ToolbarViews.findNavigationButton(parent)
                }
            }
            val endSiblingViewId = animator.searchBar.getEndSiblingViewId()
            val endView: View?
            if (endSiblingViewId != -1) {
                endView = appBarLayout.findViewById<View>(endSiblingViewId)
            } else {
                val parent = animator.searchBar.parent
                if (parent !is Toolbar) {
                    endView = null
                } else {
                    endView = ToolbarViews.findMenuView(parent)
                }
            }
            val isRtl = ViewGeometry.isRtl(animator.searchBar)
            val width = appBarLayout.width
            var endValue = 0.0f
            if (startView != null) {
                val viewBounds = ViewGeometry.boundsRelativeTo(appBarLayout, startView)
                // This slides the start sibling fully off the start edge. In LTR, a view whose
                // right edge is at 56 moves by -56. In RTL it moves by width minus left.
                var to = if (isRtl) (width - viewBounds.left).toFloat() else (-viewBounds.right).toFloat()
                val from: Float
                if (show) {
                    from = 0.0f
                } else {
                    from = to
                    to = 0.0f
                }
                val translationAnimator = ValueAnimator.ofFloat(from, to)
                translationAnimator.addUpdateListener(ViewsUpdateListener(ValueSetter(16.toByte()), arrayOf(startView)))
                siblingsAnimator.playTogether(translationAnimator)
                // Siblings fade opposite to the search view: out on show, in on hide.
                val fadeAnimator = createValueAnimator(!show)
                fadeAnimator.addUpdateListener(ViewsUpdateListener.alphaListener(startView))
                siblingsAnimator.playTogether(fadeAnimator)
            }
            if (endView != null) {
                val viewBounds = ViewGeometry.boundsRelativeTo(appBarLayout, endView)
                // This pushes the end sibling off the end edge. With width 400 and left 344 it
                // moves by +56 in LTR.
                var from = if (isRtl) (-viewBounds.right).toFloat() else (width - viewBounds.left).toFloat()
                if (show) {
                    endValue = from
                    from = 0.0f
                }
                val translationAnimator = ValueAnimator.ofFloat(from, endValue)
                translationAnimator.addUpdateListener(ViewsUpdateListener(ValueSetter(16.toByte()), arrayOf(endView)))
                siblingsAnimator.playTogether(translationAnimator)
                val fadeAnimator = createValueAnimator(!show)
                fadeAnimator.addUpdateListener(ViewsUpdateListener.alphaListener(endView))
                siblingsAnimator.playTogether(fadeAnimator)
            }
            siblingsAnimator.setDuration(duration.toLong())
            // Siblings use a fixed interpolator rather than the show or hide ones.
            siblingsAnimator.interpolator = Interpolation.STANDARD
        }
        set.playTogether(scrimAnimator, contentAnimator, progressAnimator, widthAnimator, scrimFadeAnimator, siblingsAnimator)
        return set
    }

    override fun cleanUp() = Unit

    override fun onPriceChanged(view: View, price: Double) {
        val spinner = target as PriceSpinner
        val listener = spinner.priceListener
        if (listener != null) {
            listener.onPriceChanged(spinner, price)
        }
    }

    override fun createSpringAnimations(show: Boolean): List<ViewSpring> {
        val animator = target as SearchViewAnimator
        val dummyToolbar = animator.dummyToolbar
        val toolbar = animator.toolbar
        val toolbarWidthSpring = createWidthSpring(show, toolbar)
        var toolbarTo = getToolbarOffset(toolbar)
        val toolbarFrom: Int
        if (show) {
            toolbarFrom = toolbarTo
            toolbarTo = 0
        } else {
            toolbarFrom = 0
        }
        val translationX = ViewSpring.TRANSLATION_X
        val toolbarSpring = createSpring(toolbar, translationX, toolbarFrom.toFloat(), toolbarTo.toFloat())
        var headerTo = 0
        val dummyWidthSpring = createWidthSpring(show, dummyToolbar)
        var dummyTo = getToolbarOffset(dummyToolbar)
        val dummyFrom: Int
        if (show) {
            dummyFrom = dummyTo
            dummyTo = 0
        } else {
            dummyFrom = 0
        }
        val dummySpring = createSpring(dummyToolbar, translationX, dummyFrom.toFloat(), dummyTo.toFloat())
        // The header starts at the vertical gap between the search bar and the toolbar when
        // showing, and settles at 0. On hide it runs the other way.
        var headerFrom = animator.getTopOffset(animator.searchBar) - animator.getTopOffset(toolbar)
        if (!show) {
            headerTo = headerFrom
            headerFrom = 0
        }
        val headerSpring = createSpring(animator.headerContainer, ViewSpring.TRANSLATION_Y, headerFrom.toFloat(), headerTo.toFloat())
        val prefixSpring = createTextSpring(animator.searchPrefix, show)
        val editTextSpring = createTextSpring(animator.editText, show)
        return Arrays.asList(
            toolbarWidthSpring,
            toolbarSpring,
            dummyWidthSpring,
            dummySpring,
            headerSpring,
            prefixSpring,
            editTextSpring
        )
    }

    override fun prepareTransition() {
        val animator = target as SearchViewAnimator
        val dummyToolbar = animator.dummyToolbar
        val textView = animator.searchBar.textView
        val editText = animator.editText
        // The edit text copies the bar's text and hint so the swap is not visible.
        editText.setText(textView.text)
        editText.hint = textView.hint
        editText.visibility = 0
        if (animator.searchBar.background != null && animator.searchBar.background.constantState != null) {
            // The dummy toolbar gets its own Drawable instance from the constant state instead of
            // sharing the bar's drawable object.
            dummyToolbar.background = animator.searchBar.background.constantState.newDrawable()
        }
        val menu = dummyToolbar.menu
        if (menu != null) {
            // The menu is cleared before inflating, so repeated transitions do not stack duplicate
            // items.
            menu.clear()
        }
        if (animator.hasMenu()) {
            dummyToolbar.inflateMenu(animator.searchBar.menuResId)
            SearchViewAnimator.styleMenu(dummyToolbar)
        }
    }

    override fun onConnected() {
        (target as ConnectionHandler).onConnected()
    }

    override fun onConnectionSuspended(cause: Int) {
        (target as ConnectionHandler).onConnectionSuspended(cause)
    }

    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onQueryTextChange(newText: String?) {
        val viewModel = (target as SymbolsFoldersFragment).getViewModel()
        // Null or empty text resets the search.
        if (newText != null && newText.length != 0) {
            val filter = SymbolFilter(newText)
            // The running search is cancelled and old results cleared before the new job is
            // stored. This keeps results from an earlier query from landing after the new one.
            viewModel.cancelSearch()
            viewModel.filter = filter
            viewModel.foundSymbols.k(null)
            viewModel.foundGroups.k(null)
            viewModel.searchJob = CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(viewModel), null, null, SymbolSearchTask(viewModel, newText, null, 1.toByte()), 3)
            return
        }
        viewModel.resetSearch(null)
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning true marks the submit as handled, so SearchView does not run its default
        // search action.
        return true
    }

    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    fun createSpring(view: View, property: AnimatedProperty?, from: Float, to: Float): ViewSpring {
        val spring = ViewSpring(view, property)
        // The spring spec comes from a theme style, so it needs the animator's context.
        val spec = MotionSprings.fromStyle(R.style.Motion_Material3_Spring_Standard_Default_Spatial, (target as SearchViewAnimator).context)
        spring.force = spec
        spring.startValue = from
        // The start value is set explicitly, so the spring does not start from the view's current
        // property value.
        spring.startValueSet = true
        // finalPosition is set on the spec object already assigned as the spring's force.
        spec.finalPosition = to
        return spring
    }

    fun createTextSpring(view: View, isBack: Boolean): ViewSpring {
        val animator = target as SearchViewAnimator
        var anchorView = animator.searchBar.placeholderTextView
        // The placeholder is the anchor only when it has text and the spring is not going back.
        // Otherwise the bar's main text view is used.
        if (TextUtils.isEmpty(anchorView.text) || isBack) {
            anchorView = animator.searchBar.textView
        }
        var to = (animator.getTextOffset(anchorView, view) - getToolbarOffset(animator.toolbar)).toFloat()
        if (ViewGeometry.isRtl(animator.searchBar)) {
            // In RTL, the width difference is added so right edges line up. For example, an anchor
            // of 200 px and a view of 150 px add 50 px.
            to += (anchorView.width - view.width).toFloat()
        }
        var from = 0.0f
        if (isBack) {
            from = to
            to = 0.0f
        }
        return createSpring(view, ViewSpring.TRANSLATION_X, from, to)
    }

    /**
     * This is the horizontal distance from the toolbar's start to the search bar's start. In LTR,
     * startOffset 48, paddingStart 16 and marginStart 8 give 24.
     */
    fun getToolbarOffset(toolbar: Toolbar): Int {
        val animator = target as SearchViewAnimator
        val startOffset = animator.getStartOffset(animator.searchBar)
        val headerContainer = animator.headerContainer
        val paddingStart = headerContainer.paddingStart
        val marginStart = (toolbar.layoutParams as ViewGroup.MarginLayoutParams).marginStart
        if (ViewGeometry.isRtl(animator.searchBar)) {
            return animator.searchBar.width + startOffset - (headerContainer.width - paddingStart - marginStart)
        }
        return startOffset - paddingStart - marginStart
    }

    override fun onPageSelected(orderId: Int) {
        val selectedPage = (target as ObjectInfoFragment).getViewModel().selectedPage
        // If the same page is selected again, no update is made, so observers are not notified
        // twice.
        if ((selectedPage.getValue() as Number).toInt() == orderId) {
            return
        }
        selectedPage.updateState(null, orderId)
    }

    override fun onTransitionStart(show: Boolean) {
        val animator = target as SearchViewAnimator
        val contentContainer = animator.contentContainer
        if (show) {
            animator.setScrimAlpha(0.0f)
            animator.toolbar.alpha = 0.0f
            contentContainer.alpha = 0.0f
            animator.searchBar.visibility = 4
        } else {
            animator.setScrimAlpha(1.0f)
            contentContainer.alpha = 1.0f
        }
        animator.dummyToolbar.visibility = 0
    }

    fun createWidthSpring(toolbarExpand: Boolean, toolbar: Toolbar): ViewSpring {
        val animator = target as SearchViewAnimator
        var to = animator.searchBar.width
        val headerContainer = animator.headerContainer
        val containerWidth = headerContainer.width
        val paddingStart = headerContainer.paddingStart
        val paddingWidth = headerContainer.paddingEnd + paddingStart
        val layoutParams = animator.toolbar.layoutParams as ViewGroup.MarginLayoutParams
        val marginStart = layoutParams.marginStart
        // This is the full header width less its paddings and the toolbar margins. For example,
        // 400 − (16+16) − (8+8) = 352. On expand the spring runs from the bar width to this value,
        // and on collapse the reverse.
        var from = containerWidth - paddingWidth - (layoutParams.marginEnd + marginStart)
        if (toolbarExpand) {
            val expandedToolbarWidth = from
            from = to
            to = expandedToolbarWidth
        }
        val spring = createSpring(toolbar, ToolbarWidthProperty(this), from.toFloat(), to.toFloat())
        val listener = ToolbarResizeListener(this, toolbarExpand, toolbar)
        val updateListeners = spring.updateListeners
        // The listener is added unless an equal one is already registered on this spring.
        if (!updateListeners.contains(listener)) {
            updateListeners.add(listener)
        }
        return spring
    }

    fun markCreated() {
        if ((target as AtomicValue).getAndSet(CreationState.CREATED) == CreationState.CREATING) {
            throw NullPointerException()
        }
    }

    fun removeChildAt(position: Int) {
        val recyclerView = target as RecyclerView
        val child = recyclerView.getChildAt(position)
        if (child != null) {
            recyclerView.p(child)
            // The animation is cleared before the view is removed. A null child is still removed
            // by index.
            child.clearAnimation()
        }
        recyclerView.removeViewAt(position)
    }

    /**
     * Reasons 1, 2, 4 and 5 pick debug, error, info or warning channels. Any other value logs
     * verbose. For error and warning, longText takes priority over incall.
     */
    fun logMessage(reason: Int, message: String, args: List<*>, longText: Boolean, incall: Boolean) {
        val runtime = (target as RuntimeOwner).runtime as MeasurementRuntime
        val logger = runtime.logger
        MeasurementRuntime.requireStarted(logger)
        val channel: LogChannel = when (reason) {
            1 -> logger.debug
            2 -> when {
                longText -> logger.errorService
                !incall -> logger.error
                else -> logger.errorMonitored
            }
            4 -> logger.info
            5 -> when {
                longText -> logger.warningService
                !incall -> logger.warning
                else -> logger.warningMonitored
            }
            else -> logger.verbose
        }
        // With more than three arguments, or none, only the message is logged.
        when (args.size) {
            3 -> channel.logWithThreeArgs(message, args[0], args[1], args[2])
            2 -> channel.logWithTwoArgs(args[0], args[1], message)
            1 -> channel.logWithArg(args[0], message)
            else -> channel.log(message)
        }
    }

    /**
     * This must run on the scheduler's worker thread.
     */
    fun storeParameters(extensionPoint: Bundle, path: String) {
        val runtime = target as MeasurementRuntime
        val preferences = runtime.preferences
        val scheduler = runtime.scheduler
        MeasurementRuntime.requireStarted(scheduler)
        scheduler.checkOnWorkerThread()
        if (!runtime.isDisabled()) {
            val uri: String?
            if (extensionPoint.isEmpty) {
                uri = null
            } else {
                val builder = Uri.Builder()
                // An empty path is replaced with "auto".
                builder.path(if (path.isEmpty()) "auto" else path)
                for (key in extensionPoint.keySet()) {
                    builder.appendQueryParameter(key, extensionPoint.getString(key))
                }
                uri = builder.build().toString()
            }
            if (!TextUtils.isEmpty(uri)) {
                MeasurementRuntime.requireInitialized(preferences)
                preferences.savedUri.setValue(uri)
                MeasurementRuntime.requireInitialized(preferences)
                val lastSaveTime = preferences.lastSaveTime
                // The save time is written only after the uri, and isExpired relies on it.
                lastSaveTime.set(System.currentTimeMillis())
            }
        }
    }

    fun hasSavedTime(): Boolean {
        val preferences = (target as MeasurementRuntime).preferences
        MeasurementRuntime.requireInitialized(preferences)
        // A value of 0 or below means nothing has been saved yet.
        return preferences.lastSaveTime.get() > 0L
    }

    override fun get(): Any? {
        when (kind.toInt()) {
            23 -> {
                // target is itself a helper whose own target holds the context.
                val context = ((target as SearchBarTransitionHelper).target as ContextHolder).context
                return ContextComponent(context)
            }
            25 -> {
                val query = target as ContentQuery
                val cursor = query.resolver.query(query.uri, ContentQuery.PROJECTION, null, null, null)
                if (cursor == null) {
                    // A null cursor and an empty cursor both return the shared immutable empty
                    // map, so callers must not modify the result.
                    return Collections.EMPTY_MAP
                }
                try {
                    val count = cursor.count
                    if (count == 0) {
                        return Collections.EMPTY_MAP
                    }
                    // Small result sets use the compact map. The HashMap uses load factor 1.0, so
                    // count entries fit without a resize.
                    val map: MutableMap<String?, String?> = if (count <= 256) {
                        CompactMap<String?, String?>(count)
                    } else {
                        HashMap<String?, String?>(count, 1.0f)
                    }
                    while (cursor.moveToNext()) {
                        map.put(cursor.getString(0), cursor.getString(1))
                    }
                    return map
                } finally {
                    // The cursor is closed on every path, including the early empty return.
                    cursor.close()
                }
            }
            26 -> {
                var value = (target as ValueProvider).get() as ProvidedService?
                if (value == null) {
                    // A null value is reported through ProvisionChecks rather than returned
                    // silently.
                    ProvisionChecks.fail("Cannot return null from a non-@Nullable @Provides method")
                    value = null
                }
                return value
            }
            else -> return (target as ContextHolder).context
        }
    }

    companion object {
        @JvmStatic
        fun createValueAnimator(show: Boolean): ValueAnimator {
            if (show) {
                return ValueAnimator.ofFloat(0.0f, 1.0f)
            }
            return ValueAnimator.ofFloat(1.0f, 0.0f)
        }
    }
}
