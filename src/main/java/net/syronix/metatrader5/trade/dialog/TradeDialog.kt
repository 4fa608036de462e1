/*
 * A bottom-sheet view that hosts a trade dialog. A show method hands the view model a position,
 * symbol or order intent and adds the sheet to a parent. Attaching creates a main-thread coroutine
 * scope, binds every block to the view model's state flow and starts collecting its events;
 * detaching notifies the view model and cancels that scope. Sheet slides and state changes go back
 * into the view model, while its events change the sheet state, the header offset, toasts and
 * removal. onSetupComplete must run before attach, because the blocks and the height overrides
 * read the layouts it finds.
 */
package net.syronix.metatrader5.trade.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.core.widget.NestedScrollView
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import net.syronix.metatrader5.R
import net.syronix.metatrader5.trade.trade_dialog.ui.ChartBlock
import net.syronix.metatrader5.trade.trade_dialog.ui.TradeDialogBottomSheetBehavior
import unnamed.ButtonsBlock
import unnamed.CloseByBlock
import unnamed.Prices
import unnamed.TradeDialogHeaderView as HeaderBlock
import unnamed.OrderBlock
import unnamed.PositionViewHolder as PositionBlock
import unnamed.PriceBlock
import unnamed.ProcessOverlay
import unnamed.SettingsBlock
import unnamed.TradeStopsEditor as StopsBlock
import net.syronix.metatrader5.ui.trade.RequoteHandler as TradeRepository
import unnamed.VolumeInputPanel as VolumeBlock
import unnamed.Requote
import unnamed.TradeController as TradeDialogViewModel
import unnamed.TradeDialogState
import unnamed.ValueListener

class TradeDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TradeDialogBottomSheetBehavior(context, attrs, defStyleAttr) {

    /**
     * A new scope is made on every attach and cancelled on detach, so collectors never outlive one
     * attachment. Using it before the first attach throws, because it is lateinit.
     */
    private lateinit var scope: CoroutineScope

    private lateinit var collapsedLayout: View
    private lateinit var halfExpandedLayout: View
    private lateinit var fullExpandedLayout: View
    private lateinit var scrollView: NestedScrollView
    private lateinit var viewFlipper: ViewFlipper

    /**
     * Holds the current flipper page so that displayedChild and the scroll reset change only on a
     * switch. updateSheetOffsets also reads it to skip offset work while page 1 is shown.
     */
    private var showingFlipperPage = false

    private lateinit var header: HeaderBlock

    private lateinit var volumeBlock: VolumeBlock

    private lateinit var priceBlock: PriceBlock

    private lateinit var stopsBlock: StopsBlock

    private lateinit var positionBlock: PositionBlock

    private lateinit var orderBlock: OrderBlock

    private lateinit var closeByBlock: CloseByBlock

    private lateinit var settingsBlock: SettingsBlock

    private lateinit var buttonsBlock: ButtonsBlock

    private lateinit var processOverlay: ProcessOverlay

    private lateinit var chartBlock: ChartBlock

    /**
     * Built on first access from the view's context, which is usually in bindBlocks during the
     * first attach.
     */
    private val viewModel: TradeDialogViewModel by lazy { createViewModel(context) }

    private fun createScope() {
        // SupervisorJob stops one failing collector from cancelling the others. Main.immediate
        // runs view updates on the main thread without redispatching when already there.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    }

    private fun cancelScope() {
        scope.cancel()
    }

    private fun observeEvents() {
        scope.launch {
            viewModel.events.collect { event ->
                handleEvent(event)
            }
        }
    }

    private fun handleEvent(event: TradeDialogEvent) {
        when (event) {
            is TradeDialogEvent.DismissRequest -> removeFromParent()
            is TradeDialogEvent.HeaderUpdate -> header.applySlideOffset(event.value)
            is TradeDialogEvent.ExpandRequest -> {
                // Only an exact state 4 becomes 6; in any other state the request is ignored.
                if (currentState == 4)
                    currentState = 6
            }
            is TradeDialogEvent.CollapseRequest -> currentState = 3
            is TradeDialogEvent.ShowMessage -> {
                // runCatching swallows any exception from creating or showing the toast.
                runCatching {
                    Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun bindBlocks() {

        scope.launch {
            viewModel.state.collect { state ->
                val page = (state as TradeDialogState).processStatus
                // A null or Prices status selects page 0, and any other status selects page 1. For
                // example, a switch to Requote shows page 1 and scrolls to the top.
                val shouldShow = page != null && page !is Prices
                if (showingFlipperPage != shouldShow) {
                    showingFlipperPage = shouldShow
                    viewFlipper.displayedChild = if (shouldShow) 1 else 0
                    if (shouldShow) scrollView.smoothScrollTo(0, 0)
                }
                // onFlipperOpened runs on every emission while the status is Requote, not only
                // when the page switches.
                when (page) {
                    is Requote -> viewModel.onFlipperOpened()
                    else -> Unit
                }
            }
        }

        // The header lives in the collapsed layout and the chart in the full-expanded layout; the
        // other blocks are looked up across the whole sheet.
        header = HeaderBlock(collapsedLayout, viewModel)
        header.bind(scope, viewModel.state)

        volumeBlock = VolumeBlock(findViewById(R.id.volume_block), viewModel)
        volumeBlock.bind(scope, viewModel.state)
        priceBlock = PriceBlock(findViewById(R.id.price_block), viewModel)
        priceBlock.bind(scope, viewModel.state)
        stopsBlock = StopsBlock(findViewById(R.id.stops_block), viewModel)
        stopsBlock.bind(scope, viewModel.state)
        positionBlock = PositionBlock(findViewById(R.id.position_block), viewModel)
        positionBlock.bind(scope, viewModel.state)
        orderBlock = OrderBlock(findViewById(R.id.order_block), viewModel)
        orderBlock.bind(scope, viewModel.state)
        closeByBlock = CloseByBlock(findViewById(R.id.closeby_block), viewModel)
        closeByBlock.bind(scope, viewModel.state)
        settingsBlock = SettingsBlock(findViewById(R.id.settings_block), viewModel)
        settingsBlock.bind(scope, viewModel.state)
        buttonsBlock = ButtonsBlock(findViewById(R.id.buttons_block), viewModel)
        buttonsBlock.bind(scope, viewModel.state)
        processOverlay = ProcessOverlay(findViewById(R.id.process_overlay), viewModel)
        processOverlay.bind(scope, viewModel.state)
        chartBlock = ChartBlock(fullExpandedLayout.findViewById(R.id.chart_container), viewModel)
        chartBlock.bind(scope, viewModel.state)
    }

    private fun setupListeners() {
        // Both listeners only forward their values into the view model path below.
        onSlideListener = ValueListener { offset ->
            onSlideOffset(offset)
        }

        onStateChangedListener = ValueListener { state ->
            onStateChanged(state)
        }
    }

    private fun onSlideOffset(slideOffset: Float) {
        viewModel.onSheetSlide(slideOffset)
    }

    private fun onStateChanged(newState: Int) {
        // Only state 5 is reported to the view model; every other state is ignored here.
        if (newState == 5)
            viewModel.onSheetHidden()
    }

    private fun bindLayouts() {
        collapsedLayout = findViewById(R.id.collapsed_layout)
        halfExpandedLayout = findViewById(R.id.half_expanded_layout)
        fullExpandedLayout = findViewById(R.id.full_expanded_layout)
        scrollView = findViewById(R.id.trade_dialog_scroll)
        viewFlipper = findViewById(R.id.trade_dialog_view_flipper)
    }

    private fun createViewModel(context: Context): TradeDialogViewModel {
        // The entry point is resolved from the application context, but the view model receives
        // the view's own context.
        val applicationContext: Context = context.applicationContext
        val entryPoint: TradeDialogEntryPoint =
            EntryPointAccessors.fromApplication(applicationContext, TradeDialogEntryPoint::class.java)
        return TradeDialogViewModel(
            context,
            entryPoint.getTradeRepository(),
        )
    }

    /**
     * Fetched through EntryPointAccessors so this view can obtain the repository without being
     * injected itself.
     */
    interface TradeDialogEntryPoint {
        fun getTradeRepository(): TradeRepository
    }

    fun removeFromParent() {
        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * The intent is submitted before addView, so the view model holds the request before attaching
     * binds the blocks.
     */
    fun showForPosition(parent: ViewGroup, ticket: Long) {
        viewModel.submitIntent(TradeIntent.PositionIntent(ticket))
        parent.addView(this)
    }

    fun showForSymbol(parent: ViewGroup, symbol: String) {
        viewModel.submitIntent(TradeIntent.SymbolIntent(symbol))
        parent.addView(this)
    }

    fun showForOrder(parent: ViewGroup, ticket: Long) {
        viewModel.submitIntent(TradeIntent.OrderIntent(ticket))
        parent.addView(this)
    }

    override fun getCollapsedLayout(): View = collapsedLayout

    override fun getFullExpandedLayout(): View = fullExpandedLayout

    override fun getHalfExpandedLayout(): View = halfExpandedLayout

    /**
     * Must come before attach, since bindBlocks and the layout getters read these lateinit views.
     */
    override fun onSetupComplete() {
        bindLayouts()
        setupListeners()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The scope must exist before the blocks bind and the events are collected, since both
        // launch into it.
        createScope()
        bindBlocks()
        observeEvents()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The view model is told about the detach while the scope is still active; cancelling the
        // scope then stops every collector.
        viewModel.onDetached()
        cancelScope()
    }

    /**
     * For example, a default height of 200 with a header collapsedOffset of 40 gives 160.
     */
    override fun adjustCollapsedHeight(defaultHeight: Int): Int =
        defaultHeight - header.collapsedOffset

    override fun adjustHalfExpandedHeight(defaultHeight: Int): Int =
        defaultHeight + header.halfExpandedOffset

    override fun updateSheetOffsets() {
        // Offsets are kept as they are while the flipper shows page 1.
        if (showingFlipperPage) return
        super.updateSheetOffsets()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_trade_dialog_bottom_sheet
    }
}
