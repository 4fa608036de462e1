/*
 * Holds the state of a trade report screen and exposes it as read-only flows: the loaded report, a
 * loading string, connection warnings, a boolean flag and load progress. Callers set isStarted,
 * isVisible, fromTime and toTime, then call launchReportJob, which starts a ReportRequestTask in
 * viewModelScope with this view model. pollProgress and monitorNetwork are suspend loops that both
 * write tradeLoadState, and each clears it when it ends. buildReportJson turns a TradeReport into
 * one JSON string and caches it. renderHtml injects that string into an HTML asset.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.types.TradeReport
import org.json.JSONArray
import org.json.JSONObject

class ReportViewModel : ViewModel() {
    /**
     * Null until a report is loaded. launchReportJob starts no request while this holds a value,
     * so a new request needs it to be null again.
     */
    @JvmField
    val reportMutable = MutableStateFlow<TradeReport?>(null)
    val reportState: StateFlow<TradeReport?> = reportMutable.asStateFlow()
    val _loadingEvent = MutableStateFlow<String?>(null)
    val loadingEvent: StateFlow<String?> = _loadingEvent.asStateFlow()
    /**
     * A default Channel() has no buffer. send in monitorNetwork suspends until a collector of
     * loadingState takes the warning, and receiveAsFlow gives each warning to just one collector.
     */
    val _loadingChannel = Channel<ConnectionWarning>()
    val loadingState: Flow<ConnectionWarning> = _loadingChannel.receiveAsFlow()
    /**
     * Starts false. monitorNetwork sets it to false again each time it begins.
     */
    val _loadingChanne2 = MutableStateFlow<Boolean>(false)
    val loadingState2: StateFlow<Boolean> = _loadingChanne2.asStateFlow()
    /**
     * Progress shown while a report loads. pollProgress and monitorNetwork both write it, and both
     * set it back to null when they stop.
     */
    val _loadingChanne3 = MutableStateFlow<ProgressState?>(null)
    val tradeLoadState: StateFlow<ProgressState?> = _loadingChanne3.asStateFlow()
    /**
     * One-off requests to the screen (export as PDF, save the report file), emitted by the menu's
     * print and download coroutines.
     */
    @JvmField
    val eventChannel = MutableSharedFlow<UiEvent>()
    @JvmField
    val callbackHandler = ViewModelCallback(this, 17)
    /**
     * The last launched request. launchReportJob does not launch while it is active, so requests
     * started from here never overlap.
     */
    @JvmField
    var reportJob: Job? = null

    /** The flows that the screen's collectors (ReportsFragmentTask kinds 0 to 3) show. */
    @JvmField
    val flowA = ContinuationFlow(loadingEvent)
    @JvmField
    val flowB = ContinuationFlow(loadingState)
    @JvmField
    val flowC = ContinuationFlow(loadingState2)
    @JvmField
    val flowD = ContinuationFlow(tradeLoadState)

    /**
     * fromTime and toTime are passed to ReportRequestTask. launchReportJob does nothing while
     * either is null.
     */
    @JvmField
    var fromTime: Long? = null
    @JvmField
    var toTime: Long? = null

    /**
     * isStarted and isVisible must both be true for launchReportJob to start work.
     */
    @JvmField
    var isStarted: Boolean = false

    @JvmField
    var isVisible = false
    @JvmField
    var isCompleted = false
    var _isProgress = 0
    /**
     * Set when the connection warning is sent, so monitorNetwork sends it at most once per view
     * model, across all of its runs.
     */
    @JvmField
    var isWarningShown = false

    /**
     * _lastReport and _cachedJson are the last report passed to buildReportJson and the string
     * built for it. They are compared by identity (===), so only the same instance reuses the
     * string, even if its contents have changed.
     */
    var _lastReport: TradeReport? = null
    var _cachedJson: String? = null

    companion object {
        /**
         * Returns false when there is no Terminal instance or it has no network object. Otherwise
         * it returns true only when the connection status equals 4.
         */
        @JvmStatic
        fun isNetworkConnected(): Boolean {
            val terminal = Terminal.getInstance() ?: return false
            val networkManager = terminal.network ?: return false
            return networkManager.networkConnectionStatus() == 4
        }
    }

    /**
     * Builds the whole report as one JSON object with one top-level key per section, and returns
     * its string form. A second call with the same instance returns the cached string without
     * reading the report. The cache is written only after the full build, so if any getter or put
     * throws, the previous cache stays as it was.
     */
    fun buildReportJson(report: TradeReport): String {
        if (_cachedJson != null && _lastReport === report) return _cachedJson!!

        // symbolReport feeds the four symbol sections below, and its period is shared by
        // symbolMoney and symbolDeals. risksReport feeds the risk, MFE/MAE and drawdown sections.
        val calculation = report.symbolReport
        val accountIndicators = calculation.period
        val aggregated = report.risksReport

        val rootJson = JSONObject()

        // Account
        val account = report.account
        val accountJson = JSONObject()
        accountJson.put("name", account.name)
        accountJson.put("currency", account.currency)
        accountJson.put("type", account.type)
        accountJson.put("broker", account.broker)
        accountJson.put("account", account.login)
        accountJson.put("digits", account.currencyDigits)
        rootJson.put("account", accountJson)

        // Balance
        val balance = report.balance
        val balanceJson = JSONObject()
        balanceJson.put("balance", balance.balance)
        balanceJson.put("equity", balance.equity)
        balanceJson.put("period", balance.period)
        val balanceChartJson = JSONArray()
        // Each point becomes {x, y}, where y is [balance, equity] in that order.
        for (point in balance.chart) {
            val valuesJson = JSONArray()
            valuesJson.put(point.balance)
            valuesJson.put(point.equity)
            val pointJson = JSONObject()
            // time is in milliseconds, the chart expects seconds
            pointJson.put("x", point.time / 1000)
            pointJson.put("y", valuesJson)
            balanceChartJson.put(pointJson)
        }
        balanceJson.put("chart", balanceChartJson)
        balanceJson.put("table", ReportJson.table(balance.table))
        rootJson.put("balance", balanceJson)

        // Growth
        val growth = report.growth
        val growthJson = JSONObject()
        growthJson.put("growth", growth.growth)
        growthJson.put("drawdown", growth.drawDown)
        growthJson.put("period", growth.period)
        val growthChartJson = JSONArray()
        // The chart is positional: growth series first, drawdown series second.
        growthChartJson.put(ReportJson.series(growth.chartGrowth))
        growthChartJson.put(ReportJson.series(growth.chartDrawDown))
        growthJson.put("chart", growthChartJson)
        growthJson.put("table", ReportJson.table(growth.table))
        rootJson.put("growth", growthJson)

        // Dividend
        val dividend = report.dividend
        val dividendJson = JSONObject()
        dividendJson.put("dividend", dividend.dividend)
        dividendJson.put("correction", dividend.correction)
        dividendJson.put("credit", dividend.credit)
        dividendJson.put("period", dividend.period)
        dividendJson.put("chart", ReportJson.series(dividend.chart))
        dividendJson.put("table", ReportJson.table(dividend.table))
        rootJson.put("dividend", dividendJson)

        // Summary
        val summary = report.summary
        val summaryJson = JSONObject()
        summaryJson.put("gain", summary.gain)
        summaryJson.put("activity", summary.activity)
        // deposit and withdrawal are each written as [amount, count].
        val depositArray = JSONArray()
        depositArray.put(summary.deposit)
        depositArray.put(summary.depositCount)
        summaryJson.put("deposit", depositArray)
        val withdrawalArray = JSONArray()
        withdrawalArray.put(summary.withdrawal)
        withdrawalArray.put(summary.withdrawalCount)
        summaryJson.put("withdrawal", withdrawalArray)
        summaryJson.put("dividend", summary.dividend)
        summaryJson.put("correction", summary.correction)
        summaryJson.put("credit", summary.credit)
        rootJson.put("summary", summaryJson)

        // Summary Indicators
        val summaryIndicators = report.summaryIndicators
        val summaryIndicatorsJson = JSONObject()
        summaryIndicatorsJson.put("sharp_ratio", summaryIndicators.sharpRatio)
        summaryIndicatorsJson.put("profit_factor", summaryIndicators.profitFactor)
        summaryIndicatorsJson.put("recovery_factor", summaryIndicators.recoveryFactor)
        summaryIndicatorsJson.put("drawdown", summaryIndicators.drawDown)
        summaryIndicatorsJson.put("deposit_load", summaryIndicators.depositLoad)
        summaryIndicatorsJson.put("trades_per_week", summaryIndicators.tradesPerWeek)
        summaryIndicatorsJson.put("hold_time", summaryIndicators.holdTime)
        rootJson.put("summaryIndicators", summaryIndicatorsJson)

        // Profit Total
        val profitTotal = report.profitTotal
        val profitTotalJson = JSONObject()
        profitTotalJson.put("profit", profitTotal.profit)
        profitTotalJson.put("profit_gross", profitTotal.profitGross)
        profitTotalJson.put("profit_dividend", profitTotal.profitDividend)
        profitTotalJson.put("profit_swap", profitTotal.profitSwap)
        profitTotalJson.put("loss", profitTotal.loss)
        profitTotalJson.put("loss_gross", profitTotal.lossGross)
        profitTotalJson.put("loss_commission", profitTotal.lossCommission)
        rootJson.put("profitTotal", profitTotalJson)

        // Profit Daily
        val profitDaily = report.profitDaily
        val calendarJson = JSONArray()
        // Each day goes through dayValues with its weekday, and profit and loss converted to
        // Double.
        for (day in profitDaily) {
            calendarJson.put(ReportJson.dayValues(day.weekday, day.profit.toDouble(), day.loss.toDouble()))
        }
        val profitDailyJson = JSONObject()
        profitDailyJson.put("chart", calendarJson)
        rootJson.put("profitDaily", profitDailyJson)

        // Profit Money
        val profitMoney = report.profitMoney
        val profitMoneyJson = JSONObject()
        profitMoneyJson.put("period", profitMoney.period)
        profitMoneyJson.put("profit", ReportJson.series(profitMoney.profit))
        profitMoneyJson.put("loss", ReportJson.series(profitMoney.loss))
        profitMoneyJson.put("table", ReportJson.table(profitMoney.table))
        rootJson.put("profitMoney", profitMoneyJson)

        // Profit Deals
        val profitDeals = report.profitDeals
        val profitDealsJson = JSONObject()
        profitDealsJson.put("period", profitDeals.period)
        profitDealsJson.put("profit", ReportJson.series(profitDeals.profit))
        profitDealsJson.put("loss", ReportJson.series(profitDeals.loss))
        profitDealsJson.put("table", ReportJson.table(profitDeals.table))
        rootJson.put("profitDeals", profitDealsJson)

        // Profit Type
        val profitType = report.profitType
        val profitDeals2 = JSONObject()
        // The three trade kinds reuse dayValues with weekday 0, holding profit and loss.
        profitDeals2.put("robot", ReportJson.dayValues(0, profitType.expertProfit, profitType.expertLoss))
        profitDeals2.put("manual", ReportJson.dayValues(0, profitType.manualProfit, profitType.manualLoss))
        profitDeals2.put("signals", ReportJson.dayValues(0, profitType.signalProfit, profitType.signalLoss))
        rootJson.put("profitType", profitDeals2)

        // Long Short
        val longShort = report.longShort
        val longShortJson = JSONObject()
        longShortJson.put("period", longShort.period)
        longShortJson.put("long", ReportJson.series(longShort.chartLong))
        longShortJson.put("short", ReportJson.series(longShort.chartShort))
        longShortJson.put("all", ReportJson.series(longShort.chartAll))
        rootJson.put("longShort", longShortJson)

        // Long Short total
        val longShortTotal = report.longShortTotal
        val longShortTotalJson = JSONObject()
        longShortTotalJson.put("long", longShortTotal.longTrades)
        longShortTotalJson.put("short", longShortTotal.shortTrades)
        rootJson.put("longShortTotal", longShortTotalJson)

        // Long Short Daily
        val longShortDaily = report.longShortDaily
        val calendarJson2 = JSONArray()
        for (day in longShortDaily) {
            calendarJson2.put(ReportJson.dayValues(day.weekday, day.longTrades, day.shortTrades))
        }
        val dailyJson = JSONObject()
        dailyJson.put("chart", calendarJson2)
        rootJson.put("longShortDaily", dailyJson)

        // Long Short Indicators
        val longShortIndicators = report.longShortIndicators
        val longShortIndicatorsJson = JSONObject()
        longShortIndicatorsJson.put(
            "netto_pl",
            ReportJson.pair(longShortIndicators.longProfit, longShortIndicators.shortProfit)
        )
        longShortIndicatorsJson.put(
            "average_pl",
            ReportJson.pair(longShortIndicators.longProfitAvg, longShortIndicators.shortProfitAvg)
        )
        longShortIndicatorsJson.put(
            "average_pl_percent",
            ReportJson.pair(longShortIndicators.longProfitRatioAvg, longShortIndicators.shortProfitRatioAvg)
        )
        longShortIndicatorsJson.put(
            "commissions",
            ReportJson.pair(longShortIndicators.longCommissions, longShortIndicators.shortCommissions)
        )
        longShortIndicatorsJson.put(
            "average_profit",
            ReportJson.pair(longShortIndicators.longProfitNetAvg, longShortIndicators.shortProfitNetAvg)
        )
        longShortIndicatorsJson.put(
            "average_profit_percent",
            ReportJson.pair(longShortIndicators.longProfitNetRatioAvg, longShortIndicators.shortProfitNetRatioAvg)
        )
        // trades and win_trades are [long, short] pairs in the same order as the pair() values
        // above.
        val tradesJson = JSONArray()
        tradesJson.put(longShortIndicators.longTradeCount)
        tradesJson.put(longShortIndicators.shortTradeCount)
        longShortIndicatorsJson.put("trades", tradesJson)
        val winTradesJson = JSONArray()
        winTradesJson.put(longShortIndicators.winLongTrades)
        winTradesJson.put(longShortIndicators.winShortTrades)
        longShortIndicatorsJson.put("win_trades", winTradesJson)
        rootJson.put("longShortIndicators", longShortIndicatorsJson)

        // Trade Type total
        val tradeTypeTotal = report.tradeTypeTotal
        val tradeTypeTotalJson = JSONObject()
        tradeTypeTotalJson.put("robots", tradeTypeTotal.expert)
        tradeTypeTotalJson.put("manual", tradeTypeTotal.manual)
        tradeTypeTotalJson.put("signals", tradeTypeTotal.signals)
        rootJson.put("tradeTypeTotal", tradeTypeTotalJson)

        // Symbol Money
        val symbolMoneyJson = JSONObject()
        symbolMoneyJson.put("period", accountIndicators)
        val symbolMoneyChartJson = ReportJson.symbolChart(calculation.money)
        symbolMoneyJson.put("chart", symbolMoneyChartJson)
        rootJson.put("symbolMoney", symbolMoneyJson)

        // Symbol Deals
        val symbolDealsJson = JSONObject()
        symbolDealsJson.put("period", accountIndicators)
        val symbolDealsChartJson = ReportJson.symbolChart(calculation.deals)
        symbolDealsJson.put("chart", symbolDealsChartJson)
        rootJson.put("symbolDeals", symbolDealsJson)

        // Symbol Indicators
        val symbolIndicatorsJson = JSONObject()
        val profitFactorJson = ReportJson.symbolValues(calculation.profitFactor)
        symbolIndicatorsJson.put("profit_factor", profitFactorJson)
        val nettoProfitJson = ReportJson.symbolValues(calculation.nettoProfit)
        symbolIndicatorsJson.put("netto_profit", nettoProfitJson)
        val feesJson = ReportJson.symbolValues(calculation.fees)
        symbolIndicatorsJson.put("fees", feesJson)
        rootJson.put("symbolIndicators", symbolIndicatorsJson)

        // Symbol Types
        val symbolTypesJson = JSONObject()
        val typesOf = JSONArray()
        for (type in calculation.type) {
            val typeObj = JSONArray()
            val sector = type.type
            // Sectors 0..15 have shared names, the rest are named here
            val sectorName: String = if (sector in 0..15) {
                SectorNames.sectorName(sector)
            } else {
                when (sector) {
                    16 -> "CFD"
                    17 -> "Futures"
                    18 -> "Options"
                    19 -> "Bonds"
                    20 -> "Stocks"
                    else -> "Undefined"
                }
            }
            typeObj.put(sectorName)
            typeObj.put(type.trades)
            typesOf.put(typeObj)
        }
        symbolTypesJson.put("type", typesOf)
        rootJson.put("symbolTypes", symbolTypesJson)

        // Symbol Total
        val symbolTotal = JSONObject()
        val symbolsArray = JSONArray()
        // Each symbol becomes [symbol, profit, trades].
        for (symbol in calculation.total) {
            val symbolArray = JSONArray()
            symbolArray.put(symbol.symbol)
            symbolArray.put(symbol.profit)
            symbolArray.put(symbol.trades)
            symbolsArray.put(symbolArray)
        }
        symbolTotal.put("total", symbolsArray)
        rootJson.put("symbolsTotal", symbolTotal)

        // Risks Indicators
        val riskIndicators = JSONObject()
        val profitData = aggregated.mfeMaeMoney
        val percentData = aggregated.mfeMaePercent
        val mfeMaeMoneyArray = profitData.points
        val mfeMaePercentArray = percentData.points
        // profit is [maxProfit, minProfit]. The consecutive entries list the profit side before
        // the loss side.
        riskIndicators.put("profit", ReportJson.pair(aggregated.maxProfit, aggregated.minProfit))
        val maxConsecutiveTradesArray = JSONArray()
        maxConsecutiveTradesArray.put(aggregated.conProfitMaxTrades)
        maxConsecutiveTradesArray.put(aggregated.conLossMaxTrades)
        riskIndicators.put("max_consecutive_trades", maxConsecutiveTradesArray)
        riskIndicators.put(
            "max_consecutive_profit",
            ReportJson.pair(aggregated.conProfitMax, aggregated.conLossMax)
        )
        rootJson.put("risksIndicators", riskIndicators)

        // When a point list is empty, the whole section is left out, metrics included, so readers
        // of the JSON must handle a missing risksMfeMaePercent or risksMfeMaeMoney key.
        if (mfeMaePercentArray.isNotEmpty()) {
            // Risks MFE MAE Percent
            val mfeMaeJson = JSONObject()
            mfeMaeJson.put("max_avg_profit_ratio", percentData.maxAvgProfit)
            mfeMaeJson.put("max_avg_mfe_ratio", percentData.maxAvgMfe)
            mfeMaeJson.put("min_avg_loss_ratio", percentData.minAvgLoss)
            mfeMaeJson.put("min_avg_mae_ratio", percentData.minAvgMae)
            mfeMaeJson.put("period", percentData.period)
            mfeMaeJson.put("chart", ReportJson.mfeMaeChart(mfeMaePercentArray))
            rootJson.put("risksMfeMaePercent", mfeMaeJson)
        }
        if (mfeMaeMoneyArray.isNotEmpty()) {
            // Risks MFE MAE Money
            val mfeMaeMoneyJson = JSONObject()
            mfeMaeMoneyJson.put("max_avg_profit", profitData.maxAvgProfit)
            mfeMaeMoneyJson.put("max_avg_mfe", profitData.maxAvgMfe)
            mfeMaeMoneyJson.put("min_avg_loss", profitData.minAvgLoss)
            mfeMaeMoneyJson.put("min_avg_mae", profitData.minAvgMae)
            mfeMaeMoneyJson.put("period", profitData.period)
            mfeMaeMoneyJson.put("chart", ReportJson.mfeMaeChart(mfeMaeMoneyArray))
            rootJson.put("risksMfeMaeMoney", mfeMaeMoneyJson)
        }

        // Drawdown
        val drawDowns = aggregated.drawDown
        val drawdownJson = JSONObject()
        drawdownJson.put("drawdown", drawDowns.drawdownRatio)
        drawdownJson.put("deposit_load", drawDowns.depositLoad)
        drawdownJson.put("period", drawDowns.period)
        // Four series in a fixed order: drawdown, drawdown ratio, margin, deposit load.
        val drawdownArray = JSONArray()
        drawdownArray.put(ReportJson.series(drawDowns.drawdownChart))
        drawdownArray.put(ReportJson.series(drawDowns.drawdownRatioChart))
        drawdownArray.put(ReportJson.series(drawDowns.marginChart))
        drawdownArray.put(ReportJson.series(drawDowns.depositLoadChart))
        drawdownJson.put("chart", drawdownArray)
        rootJson.put("drawdown", drawdownJson)

        val json = rootJson.toString()
        _cachedJson = json
        _lastReport = report
        return json
    }

    /**
     * Starts a request only when every precondition holds: the screen is started and visible, no
     * request is active, no report is loaded, and both times are set. Otherwise it returns with no
     * effect, so it can be called again whenever any of these inputs changes. The job belongs to
     * viewModelScope, so it is cancelled when the view model is cleared.
     */
    fun launchReportJob() {
        if (!isStarted) return
        if (!isVisible) return
        val job = reportJob
        if (job != null && job.isActive) return
        // Copying to locals lets the null checks smart-cast, and hands the task values that later
        // writes to the fields cannot change.
        val fromCopy = fromTime
        val toCopy = toTime
        if (reportState.value != null) return
        if (fromCopy == null) return
        if (toCopy == null) return
        val jobScope = viewModelScope
        reportJob = jobScope.launch(block = ReportRequestTask(fromCopy, toCopy, null, this))
    }

    /**
     * Builds or reuses the report JSON on the caller's dispatcher, then reads the asset named by
     * datePattern as text on Dispatchers.IO. It replaces the empty window.__report script tag with
     * one holding the JSON. If the asset lacks that exact tag, its text comes back unchanged, with
     * no report data.
     */
    suspend fun renderHtml(
        datePattern: String,
        report: TradeReport,
        viewItem: Context
    ): String {
        val itemIds = buildReportJson(report)
        val contentString = withContext(Dispatchers.IO) {
            // use closes the reader even if readText throws. Failures from open or read reach the
            // caller.
            viewItem.assets.open(datePattern).bufferedReader().use { it.readText() }
        }
        return contentString.replace(
            "<script type=\"text/javascript\">window.__report = {};</script>",
            "<script type=\"text/javascript\">window.__report = $itemIds;</script>"
        )
    }

    /**
     * Waits 500 ms, then every 200 ms reads generation progress and connection status, has
     * estimator turn them into a ProgressState, and publishes it. The loop only ends by an
     * exception, usually cancellation. Either way tradeLoadState is cleared and the exception is
     * rethrown, so cancellation still reaches the caller.
     */
    suspend fun pollProgress(estimator: ProgressSnapshot) {
        try {
            delay(500L)
            while (true) {
                // The field, not the nested class of the same name, is the native receiver.
                val companion: TradeReport.Companion = TradeReport.Companion
                val progress: Int = companion.generationProgress()
                val isConnected: Boolean = isNetworkConnected()
                // elapsedRealtime is a monotonic clock, so the timestamps passed to estimator keep
                // increasing even if the wall clock is changed.
                val state = estimator.estimate(SystemClock.elapsedRealtime(), progress, isConnected)
                _loadingChanne3.value = state
                delay(200L)
            }
        } catch (e: Throwable) {
            _loadingChanne3.value = null
            throw e
        }
    }

    /**
     * Checks the connection every 100 ms until it is up. If it is already connected, the loop is
     * skipped and tradeLoadState is cleared at once. On any exception, including cancellation, it
     * also clears tradeLoadState and rethrows.
     */
    suspend fun monitorNetwork() {
        var monitorCount = 0
        try {
            _loadingChanne2.value = false
            while (!isNetworkConnected()) {
                // Both thresholds are matched with == before the count increments, so each fires
                // on one pass only. Trace: count 30 is checked after 30 delays of 100 ms (about 3
                // s), which publishes ProgressState(0, false, true). Count 200 (about 20 s) sends
                // the warning if it has not been sent yet. That send suspends polling until a
                // collector takes the warning.
                if (monitorCount == 30) {
                    val state = ProgressState(0, false, true)
                    _loadingChanne3.value = state
                }
                if (monitorCount == 200 && !isWarningShown) {
                    isWarningShown = true
                    _loadingChannel.send(ConnectionWarning)
                }
                monitorCount++
                delay(100L)
            }
            _loadingChanne3.value = null
        } catch (e: Throwable) {
            _loadingChanne3.value = null
            throw e
        }
    }
}
