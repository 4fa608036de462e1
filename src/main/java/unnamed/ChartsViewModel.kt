package unnamed

import net.syronix.metatrader5.Chart
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.tools.Settings

class ChartsViewModel : CloseableStore() {

    private val actionChannel = ChannelFactory.create<Any>(7)
    private val actionFlow = toFlow(actionChannel)

    private val chartListMutable = StateFlowFactory.create<List<Int>>(emptyList())
    private val chartListState = chartListMutable

    private val selectedChartMutable = StateFlowFactory.create<ChartListState?>(null)
    private val selectedChartFlow = FlowAdapter2(selectedChartMutable)

    private val chartTimestamps = mutableMapOf<Int, Long>()
    private val pendingCharts = mutableSetOf<Int>()

    private val requests = ChannelBuilder.create<Any?>(-1, null, null, 6)

    private var mdiEnabled = false

    private val openedHandler = ChartEventHandler2(this, 0)
    private val removedHandler = ChartEventHandler2(this, 1)
    private val changedHandler = ChartEventHandler2(this, 2)
    private val selectionHandler = ChartEventHandler2(this, 3)
    private val styleHandler = ChartEventHandler2(this, 4)
    private val updateHandler = ChartEventHandler2(this, 5)
    private val borderHandler = ChartEventHandler2(this, 6)

    /**
     * Initializers run in textual order, so drawHandler, infoHandler and timeHandler are still
     * unassigned when this coroutine is launched.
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

    suspend fun freeHistoryCharts(chartIds: List<Number>) {
        val terminal = Terminal.getInstance() ?: return
        chartIds.forEach { chartId -> terminal.historyFreeChart(chartId.toInt()) }
        // Runs after the charts are freed. It stores -1 under "Chart.MDI.Maximized" and emits
        // ChartOpenWork(-1).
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

    suspend fun fetchChartSymbol(chartId: Int) {
        // The loader's result replaces the whole chart list rather than merging into it.
        chartListMutable.value = CoroutineBuilders.runUndispatched(
            Dispatchers2.background,
            ChartSymbolLoader(chartId, null, 0)
        )
    }

    fun restartHistoryObserver() {
        CoroutineBuilders.createCoroutineDefault(
            ViewModelScopes.getViewModelScope(this),
            null,
            null,
            HistoryObserverWork(this, null, 1),
            3
        )
    }

    suspend fun maximizeChart(chartId: Int) {
        val terminal = Terminal.getInstance() ?: return
        if (chartId == -1) {
            terminal.historyMaximizeChart(chartId)
        }
        // The setting is written before the action is emitted, so collectors of ChartOpenWork
        // already see the persisted value.
        Settings.putInt(chartId, "Chart.MDI.Maximized")
        actionChannel.emit(ChartOpenWork(chartId))
    }

    suspend fun handleChartAction(chartId: Int, action: Int) {
        when (action) {
            1 -> freeHistoryCharts(ListUtils.listOf(chartId))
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
        // Every action, including unrecognized codes, restarts the history observer.
        restartHistoryObserver()
    }

    suspend fun refreshChartSelection(chartId: Int, mode: Int) {
        notifyChartsChanged()

        val terminal = Terminal.getInstance()
        val symbolRecord = terminal?.selectedGetById(mode)
        if (symbolRecord != null) {
            val tradingAllowed = TradeUtils.isOneClickTradeAllowed(chartId)
            actionChannel.emit(ChartSelection(chartId, symbolRecord, tradingAllowed))
        }

        // The symbol is fetched even when no symbol record was found for the selection.
        fetchChartSymbol(chartId)

        val symbolInfo = Terminal.getInstance()?.symbolsInfo(mode)
        if (symbolInfo != null) {
            actionChannel.emit(InvalidateChartSymbol(chartId, symbolInfo))
        }
    }

    suspend fun applyChartStyle(chartId: Int, style: Int) {
        // Only style 1 requests the border. Any other value sends drawing disabled.
        updateChartBorder(chartId, style == 1)
        emitChartDrawState(chartId)
        fetchChartSymbol(chartId)
    }

    suspend fun syncChartTimestamps(timestamp: Long) {
        // A null state is treated as having no charts, so nothing is synced.
        val state = selectedChartFlow.state.value as ChartListState?
        val charts = state?.charts ?: emptyList()
        for (chartIdNumber in charts) {
            val chartId = chartIdNumber.toInt()
            val storedTimestamp = chartTimestamps[chartId]
            // Charts without a stored timestamp, or with a different one, are skipped. Each
            // matching chart is synced to completion before the next.
            if (storedTimestamp != null && storedTimestamp == timestamp) {
                CoroutineBuilders.runUndispatched(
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
        CoroutineBuilders.runUndispatched(Dispatchers2.background, NotifyChangedWork(this, null, 0))
    }

    suspend fun refreshAllCharts() {
        val terminal = Terminal.getInstance()
        // A missing terminal or chart list leaves nothing to update.
        val chartIds = terminal?.historyChartsList()?.let { ArrayUtils2.toList(it) } ?: emptyList()
        for (chartId in chartIds) {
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
        CoroutineBuilders.createCoroutineDefault(
            ViewModelScopes.getViewModelScope(this),
            Dispatchers2.background,
            null,
            ChartSelectionCoroutine(chartId, chartMode, this, null, 4),
            2
        )
    }

    suspend fun updateChartBorder(chartId: Int, shouldDraw: Boolean) {
        val terminal = Terminal.getInstance() ?: return
        val anchor = terminal.historyChartBorderRight(chartId)
        // Drawing needs the request plus either MDI or the density check. For example, shouldDraw
        // true with both flags false yields false.
        val drawEnabled = shouldDraw && (mdiEnabled || DisplayUtils2.densityChecked)
        actionChannel.emit(ChartBorderWork(chartId, anchor, drawEnabled))
        emitChartInfo(chartId)
    }

    suspend fun emitChartInfo(chartId: Int) {
        // The pack is emitted even without a terminal, carrying only its default values.
        val infoPack = ObjectPack()
        val terminal = Terminal.getInstance()
        if (terminal != null) {
            val symbolName = Chart.getSymbol(chartId)
            // A blank name leaves the pack's symbol unset, but the same name is still used for the
            // info and market-open queries.
            if (!StringUtils2.isBlank(symbolName)) {
                infoPack.symbol = symbolName
            }

            infoPack.mdiEnabled = mdiEnabled
            infoPack.period = Chart.getPeriod(chartId)

            val symbolInfo = terminal.symbolsInfo(symbolName)
            if (symbolInfo != null) {
                infoPack.description = symbolInfo.description
                // The delay is reported only for subscription symbols at level 0.
                if (symbolInfo.isSubscription() && symbolInfo.subsLevel == 0) {
                    infoPack.subscriptionDelay = symbolInfo.ticksSubsDelay
                }
            }

            infoPack.marketClosed = !terminal.selectedIsMarketOpen(symbolName)

            val colors = terminal.historyChartGetCurrentColors(chartId)
            if (colors != null) {
                infoPack.foregroundColor = colors.foreground
            }
        }
        actionChannel.emit(ChartInfoUpdate(chartId, infoPack))
    }

    suspend fun emitChartDrawState(chartId: Int) {
        val terminal = Terminal.getInstance() ?: return
        // Only cursor mode 1000 shows the icon. Every other mode sends a hidden packet with zero
        // anchor and icon.
        val updatePacket = if (Chart.getCursorMode(chartId) == 1000) {
            val iconRes = ObjectIconMapper.getToolIcon(Chart.getDrawObject())
            val anchor = terminal.historyChartBorderRight(chartId)
            UpdateObjectIconData(
                chartId = chartId,
                anchor = anchor,
                iconRes = iconRes,
                visible = true
            )
        } else {
            UpdateObjectIconData(
                chartId = chartId,
                anchor = 0,
                iconRes = 0,
                visible = false
            )
        }
        actionChannel.emit(updatePacket)
    }
}
