/*
 * Holds a chart screen's state and turns terminal and chart queries into packets sent through
 * actionChannel. Suspend methods read Terminal and Chart for a chart's border anchor, cursor mode,
 * symbol info and colors, then send ChartBorderWork, ChartInfoUpdate, UpdateObjectIconData,
 * ChartSelection, InvalidateChartSymbol or ChartOpenWork values. Because the channel is
 * unbuffered, every such send waits until the screen's collector takes the value, so these methods
 * finish only once their packets are received. Longer work is either launched as separate
 * coroutines in the view model scope or run on the background dispatcher with withContext, which
 * suspends the caller until it returns.
 */
package unnamed

import net.syronix.metatrader5.Chart
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.tools.Settings
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext

class ChartsViewModel : CloseableStore() {

    /**
     * Created with no capacity, so each send here suspends until a receiver takes it; through
     * receiveAsFlow each value reaches only one collector.
     */
    val actionChannel = Channel<Any>()
    private val actionFlow = actionChannel.receiveAsFlow()

    private val chartListMutable = MutableStateFlow<List<Int>>(emptyList())
    private val chartListState = chartListMutable

    private val selectedChartMutable = MutableStateFlow<ChartListState?>(null)
    private val selectedChartFlow = FlowAdapter2(selectedChartMutable)

    /**
     * Keyed by chart id; syncChartTimestamps syncs only charts whose stored value equals the
     * timestamp it is given.
     */
    val chartTimestamps = mutableMapOf<Int, Long>()
    private val pendingCharts = mutableSetOf<Int>()

    /**
     * Conflated, so a newer value replaces one that has not been received yet.
     */
    private val requests = Channel<Any?>(Channel.CONFLATED)

    private var mdiEnabled = false

    private val openedHandler = ChartEventHandler2(this, 0)
    private val removedHandler = ChartEventHandler2(this, 1)
    private val changedHandler = ChartEventHandler2(this, 2)
    private val selectionHandler = ChartEventHandler2(this, 3)
    private val styleHandler = ChartEventHandler2(this, 4)
    private val updateHandler = ChartEventHandler2(this, 5)
    private val borderHandler = ChartEventHandler2(this, 6)

    /**
     * Starts the background collector at construction; the handlers declared below this block are
     * assigned only after it runs, because Kotlin initializes properties and init blocks in
     * textual order.
     */
    init {
        CoroutineBuilders.createCoroutineDefault(
            ViewModelScopes.getViewModelScope(this),
            Dispatchers2.background,
            null,
            ChartCollector(this, null, 3),
            2
        )
    }

    private val drawHandler = ChartEventHandler2(this, 7)
    private val infoHandler = ChartEventHandler2(this, 8)
    private val timeHandler = ChartEventHandler2(this, 9)

    /**
     * Returns before maximizing or notifying when there is no terminal; otherwise every chart is
     * freed first, then chart -1 is maximized, which also stores -1 in Settings and sends
     * ChartOpenWork(-1).
     */
    suspend fun freeHistoryCharts(chartIds: List<Number>) {
        val terminal = Terminal.getInstance() ?: return
        chartIds.forEach { chartId -> terminal.historyFreeChart(chartId.toInt()) }
        maximizeChart(-1)
        notifyChartsChanged()
        if (Chart.getCursorMode(Chart.getSelectedChart()) == 1004) {
            Chart.setCursorMode(-1, 0)
        }
    }

    fun refreshCharts() {
        CoroutineBuilders.createCoroutineDefault(
            ViewModelScopes.getViewModelScope(this),
            Dispatchers2.background,
            null,
            ChartsRefreshWork(this, null),
            2
        )
    }

    /**
     * Replaces the whole chart list with what ChartSymbolLoader returns on the background
     * dispatcher.
     */
    suspend fun fetchChartSymbol(chartId: Int) {
        chartListMutable.value = withContext(
            Dispatchers2.background,
            ChartSymbolLoader(chartId, null, 0)
        )
    }

    /**
     * Each call launches a new coroutine; requestChartsUpdate launches the same work class with
     * kind 2 instead of 1.
     */
    fun restartHistoryObserver() {
        CoroutineBuilders.createCoroutineDefault(
            ViewModelScopes.getViewModelScope(this),
            null,
            null,
            HistoryObserverWork(this, null, 1),
            3
        )
    }

    /**
     * With no terminal nothing is stored or sent; otherwise the maximized id is saved in Settings
     * before ChartOpenWork is sent.
     */
    suspend fun maximizeChart(chartId: Int) {
        val terminal = Terminal.getInstance() ?: return
        terminal.historyMaximizeChart(chartId)
        Settings.putInt("Chart.MDI.Maximized", chartId)
        actionChannel.send(ChartOpenWork(chartId))
    }

    /**
     * Codes 1 to 4 pick the work; any other value does nothing here, but restartHistoryObserver
     * still runs after every call.
     */
    suspend fun handleChartAction(chartId: Int, action: Int) {
        when (action) {
            1 -> freeHistoryCharts(listOf(chartId))
            2 -> CoroutineBuilders.createCoroutineDefault(
                ViewModelScopes.getViewModelScope(this),
                null,
                null,
                ChartOrderLoader(this, chartId, null),
                3
            )

            3 -> maximizeChart(chartId)
            4 -> Chart.setCursorMode(-1, 0)
        }
        restartHistoryObserver()
    }

    /**
     * The mode value serves as the id for selectedGetById and symbolsInfo; each packet is sent
     * only when its lookup finds something, while fetchChartSymbol always runs.
     */
    suspend fun refreshChartSelection(chartId: Int, mode: Int) {
        notifyChartsChanged()

        val terminal = Terminal.getInstance()
        val symbolRecord = terminal?.selectedGetById(mode)
        if (symbolRecord != null) {
            val tradingAllowed = TradeUtils.isOneClickTradeAllowed(chartId)
            actionChannel.send(ChartSelection(chartId, symbolRecord, tradingAllowed))
        }

        fetchChartSymbol(chartId)

        val symbolInfo = Terminal.getInstance()?.symbolsInfo(mode.toLong())
        if (symbolInfo != null) {
            actionChannel.send(InvalidateChartSymbol(chartId, symbolInfo))
        }
    }

    suspend fun applyChartStyle(chartId: Int, style: Int) {
        // Only style 1 asks for the border to be drawn.
        updateChartBorder(chartId, style == 1)
        emitChartDrawState(chartId)
        fetchChartSymbol(chartId)
    }

    /**
     * With no selected state there are no charts to check; a chart with no stored timestamp is
     * skipped. For example, with chartTimestamps {3: 500} and timestamp 500, only chart 3 is
     * synced; the charts are handled one after another.
     */
    suspend fun syncChartTimestamps(timestamp: Long) {
        val state = selectedChartFlow.value as ChartListState?
        val charts = state?.chartIds ?: emptyList()
        for (chartIdNumber in charts) {
            val chartId = chartIdNumber.toInt()
            val storedTimestamp = chartTimestamps[chartId]
            if (storedTimestamp != null && storedTimestamp == timestamp) {
                withContext(
                    Dispatchers2.background,
                    ChartSelectionSync(
                        chartId = chartId,
                        timestamp = timestamp,
                        store = this,
                        callback = null
                    )
                )
            }
        }
    }

    suspend fun notifyChartsChanged() {
        withContext(Dispatchers2.background, NotifyChangedWork(this, null, 0))
    }

    suspend fun refreshAllCharts() {
        val terminal = Terminal.getInstance()
        val chartIds = terminal?.historyChartsList()?.toList() ?: emptyList()
        for (chartId in chartIds) {
            // A chart's border is drawn only when its cursor mode is 1.
            updateChartBorder(chartId, Chart.getCursorMode(chartId) == 1)
        }
    }

    fun requestChartsUpdate() {
        CoroutineBuilders.createCoroutineDefault(
            ViewModelScopes.getViewModelScope(this),
            null,
            null,
            HistoryObserverWork(this, null, 2),
            3
        )
    }

    fun launchChartUpdate(chartId: Int, chartMode: Int) {
        viewModelScope.launch(Dispatchers2.background) {
            ChartSelectionCoroutine(this@ChartsViewModel, chartId, chartMode, 4).run()
        }
    }

    suspend fun updateChartBorder(chartId: Int, shouldDraw: Boolean) {
        val terminal = Terminal.getInstance() ?: return
        val anchor = terminal.historyChartBorderRight(chartId)
        // Both conditions are needed: with shouldDraw true but mdiEnabled and densityChecked both
        // false, drawEnabled is false.
        val drawEnabled = shouldDraw && (mdiEnabled || DisplayUtils2.densityChecked)
        actionChannel.send(ChartBorderWork(chartId, anchor, drawEnabled))
        emitChartInfo(chartId)
    }

    suspend fun emitChartInfo(chartId: Int) {
        // The pack is emitted even without a terminal, carrying only its default values. Slots:
        // symbol, description, MDI mode, period, subscription delay, market closed, foreground.
        val infoPack = ObjectPack()
        val terminal = Terminal.getInstance()
        if (terminal != null) {
            val symbolName = Chart.getSymbol(chartId)
            // A blank name is not stored in the pack, yet the symbolsInfo and market-open lookups
            // below still use it.
            if (!StringUtils2.isBlank(symbolName)) {
                infoPack.first = symbolName
            }

            infoPack.third = mdiEnabled
            infoPack.fourth = Chart.getPeriod(chartId)

            val symbolInfo = terminal.symbolsInfo(symbolName)
            if (symbolInfo != null) {
                infoPack.second = symbolInfo.description
                // The delay is set only for subscription symbols whose subsLevel is 0.
                if (symbolInfo.isSubscription() && symbolInfo.subsLevel == 0) {
                    infoPack.fifth = symbolInfo.ticksSubsDelay
                }
            }

            // Holds the negation of the market-open check, so true means the market is closed.
            infoPack.sixth = !terminal.selectedIsMarketOpen(symbolName)

            val colors = terminal.historyChartGetCurrentColors(chartId)
            if (colors != null) {
                infoPack.seventh = colors.foreground
            }
        }
        actionChannel.send(ChartInfoUpdate(chartId, infoPack))
    }

    suspend fun emitChartDrawState(chartId: Int) {
        val terminal = Terminal.getInstance() ?: return
        // Only cursor mode 1000 gets the current draw object's icon at the border anchor; any
        // other mode sends a packet with zeroed values and the flag off.
        val updatePacket = if (Chart.getCursorMode(chartId) == 1000) {
            val iconRes = ObjectIconMapper.getToolIcon(Chart.getDrawObject())
            val anchor = terminal.historyChartBorderRight(chartId)
            UpdateObjectIconData(chartId, anchor, iconRes, true)
        } else {
            UpdateObjectIconData(chartId, 0, 0, false)
        }
        actionChannel.send(updatePacket)
    }
}
