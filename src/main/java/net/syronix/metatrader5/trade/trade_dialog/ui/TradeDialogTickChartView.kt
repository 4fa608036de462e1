package net.syronix.metatrader5.trade.trade_dialog.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator

import net.syronix.metatrader5.R
import unnamed.DisplayUtils
import unnamed.CurveBuilder
import unnamed.FormatUtils

/**
 * Live price chart for trade dialog with integrated level dragging.
 *
 * Renders a scrolling price line (bid/ask) with draggable SL, TP, order and trigger levels.
 * Supports real-time tick updates via [addPrices].
 *
 * ## Features
 * - Scrolling bid/ask price chart with latest tick always on the right edge.
 * - Draggable levels via touch: drag a line to adjust its price.
 * - Automatic Y-axis scaling with 15% padding above/below the data range.
 * - Animated bid/ask level transitions on price changes.
 *
 * ## Usage
 * 1. Call [setSymbolParams] to configure digits and minimum price step.
 * 2. Call [setStopLevels] with initial SL/TP values.
 * 3. Call [addPrices] on each tick with new bid/ask values.
 * 4. Register [PriceChangeListener] to receive drag events.
 */
class TradeDialogTickChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // region Data types

    /**
     * Represents a price level on the chart with drag-interaction capabilities.
     *
     * @property price the price value to display at this level.
     * @property draggable when true, the level can be dragged by user touch to adjust its price.
     */
    data class PriceLevel(
        val price: Double,
        val draggable: Boolean
    )

    /**
     * Identifies which price level is currently being dragged.
     *
     * Used internally to track drag state and passed to [PriceChangeListener] callbacks.
     */
    enum class DragTarget { NONE, SL, TP, ORDER, TRIGGER }

    // endregion

    // region PriceChangeListener

    /**
     * Listener for user-initiated price level changes on the chart.
     *
     * ## Lifecycle
     * 1. [onDragStarted] — user touched a draggable level.
     * 2. [onLevelChanged] — called on each touch move with the new price.
     * 3. [onDragEnded] — user released touch.
     */
    interface PriceChangeListener {
        /** Called when the user starts dragging a level with the given [target]. */
        fun onDragStarted(target: DragTarget)
        /** Called on each drag move with the new rounded price. */
        fun onLevelChanged(target: DragTarget, price: Double)
        /** Called when the user releases the draggable level. */
        fun onDragEnded(target: DragTarget)
    }

    // endregion

    // region Constants

    private val thinStrokePx = DisplayUtils.dpToPx(1f)
    private val padding = DisplayUtils.dpToPx(4f)
    private val cornerRadius = DisplayUtils.dpToPx(2f)
    private val labelTextSize = DisplayUtils.dpToPx(11f)
    private val axisWidth = DisplayUtils.dpToPx(24f)
    private val pointSpacing = DisplayUtils.dpToPx(2f)
    private val labelH = DisplayUtils.dpToPx(8f)
    private val labelVertOffset = DisplayUtils.dpToPx(2f)
    private val lineInset = DisplayUtils.dpToPx(4f)
    private val slTpRadius = DisplayUtils.dpToPx(8f)
    /**
     * Vertical distance from a level line, in either direction, within which a touch counts as a
     * hit.
     */
    private val hitTolerance = DisplayUtils.dpToPx(20f)

    // endregion

    // region Data

    private val bidHistory = ArrayDeque<Double>(256)
    private val askHistory = ArrayDeque<Double>(256)

    // endregion

    // region Visible range (auto-scaled Y axis)

    /** Current visible Y range — smoothly interpolated from [targetMin]/[targetMax]. */
    private var visibleMin = 0.0
    private var visibleMax = 0.0
    /** Target Y range — always tracks current data bounds. */
    private var targetMin = 0.0
    private var targetMax = 0.0

    // endregion

    // region Drag state

    private var dragTarget = DragTarget.NONE

    /** True while a drag is active (user has touched and started dragging). */
    private var dragging = false
    private var dragStartY = 0f
    private var dragStartValue = 0.0
    /** Price units per pixel, computed at drag start for stable mapping. */
    private var pixelScale = 0.0

    /** First visible point index, captured at drag start for stable rendering. */
    private var firstVisibleIndex = 0

    /**
     * Callbacks are made from touch handling on the thread that delivers this view's touch events.
     */
    var onPriceChangeListener: PriceChangeListener? = null

    // endregion

    // region Animation

    /** Animators for bid/ask level transitions. */
    private var slAnimator: ValueAnimator? = null
    private var tpAnimator: ValueAnimator? = null

    // endregion

    // region Symbol params

    private var pointSize = 0.0
    private var symbolDigits = 5
    /** Minimum price step (tick size) used for axis steps and range thresholds. */
    private var minPriceStep = 1e-5

    // endregion

    // region Previous values for change detection

    private var prevSlValue = 0.0
    private var prevTpValue = 0.0

    // endregion

    // region Animated levels

    /** Animated bid/ask levels — smoothly interpolated towards actual values. */
    private var animatedBid = 0.0
    private var animatedAsk = 0.0
    /** Display SL/TP levels on the chart (may differ from actual during drag). */
    private var slLevel = 0.0
    private var tpLevel = 0.0
    /** Enable flags — disabled levels are not draggable. */
    private var slEnabled = true
    private var tpEnabled = true
    private var orderEnabled = true
    private var triggerEnabled = true
    /** Order price level. */
    private var orderLevel = 0.0
    /** Trigger price level. */
    private var triggerLevel = 0.0
    /** Right edge X of the view (set in [onDraw]). */
    private var rightEdgeX = 0f

    // endregion

    // region Colors

    private var bidColor = 0
    private var askColor = 0
    private var slColor = 0
    private var tpColor = 0
    private var priceColor = 0
    private var priceBgColor = 0
    private var gridColor = 0

    /** Max number of price history points. */
    private var maxHistory = 200

    // endregion

    // region Paint objects

    private val chartPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = Typeface.DEFAULT
        textSize = labelTextSize
        strokeWidth = thinStrokePx
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = thinStrokePx
        pathEffect = DashPathEffect(floatArrayOf(DisplayUtils.dpToPx(6f), DisplayUtils.dpToPx(3f)), 0f)
    }
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val linePath = Path()
    private val textBounds = Rect()
    private val textBounds2 = Rect()
    private val labelRect = RectF()

    // endregion

    init {
        loadColors()
    }

    // region Data loading

    /**
     * Configures symbol parameters controlling level rounding and chart scale.
     *
     * Call before the first tick arrives, and whenever the symbol or digits change.
     * Changing the symbol also triggers [reset] automatically.
     *
     * @param symbolId unique identifier of the trading symbol.
     * @param digits number of decimal digits for price formatting.
     * @param minPriceStep minimum price increment (tick size); non-positive values fall back to 1e-5.
     * @param pointSize point size of the symbol, used when rounding dragged prices.
     */
    fun setSymbolParams(symbolId: Long, digits: Int, minPriceStep: Double, pointSize: Double) {
        // The id is compared before it is overwritten, and the stored id starts at 0, so a first
        // call with id 0 does not reset.
        if (symbolId != this.symbolId) {
            reset()
        }
        this.symbolId = symbolId
        this.symbolDigits = digits
        // Non-positive steps fall back to 1e-5, so niceStep and the range threshold never divide
        // by or compare against zero.
        this.minPriceStep = if (minPriceStep > 0) {
            minPriceStep
        } else {
            1e-5
        }
        this.pointSize = pointSize
    }

    fun addPrices(bid: Double, ask: Double) {
        // A zero bid counts as "no quote" and is dropped. The ask is not checked.
        if (bid == 0.0) {
            return
        }
        // Consecutive identical bid/ask pairs are dropped, so a quiet market does not scroll the
        // line.
        if (!bidHistory.isEmpty() && bidHistory.last() == bid && askHistory.last() == ask) {
            return
        }
        // Bid and ask deques are always appended and trimmed together, so one index refers to the
        // same tick in both. drawSeries relies on this by using one start index for both.
        bidHistory.addLast(bid)
        askHistory.addLast(ask)
        while (bidHistory.size > maxHistory) {
            bidHistory.removeFirst()
            askHistory.removeFirst()
        }
        invalidate()
    }

    fun setStopLevels(sl: PriceLevel, tp: PriceLevel) {
        // While the user drags SL or TP, the value shown stays the dragged one and the incoming
        // one is ignored, so external updates do not fight the finger. The draggable flags are
        // still updated.
        val newSl = if (dragTarget == DragTarget.SL && dragging) slLevel else sl.price
        val newTp = if (dragTarget == DragTarget.TP && dragging) tpLevel else tp.price
        slEnabled = sl.draggable
        tpEnabled = tp.draggable
        if (slLevel == newSl && tpLevel == newTp) {
            return
        }
        slLevel = newSl
        tpLevel = newTp
        invalidate()
    }

    fun setOrderCaption(caption: String) {
        orderCaption = caption
    }

    /** Sets the order price level; updates immediately (no animation). */
    fun setOrderPrice(level: PriceLevel) {
        // During an ORDER drag the whole update is ignored, including the draggable flag.
        if (dragTarget == DragTarget.ORDER && dragging) {
            return
        }
        orderEnabled = level.draggable
        if (orderLevel == level.price) {
            return
        }
        orderLevel = level.price
        invalidate()
    }

    /** Sets the trigger price level; updates immediately (no animation). */
    fun setTriggerPrice(level: PriceLevel) {
        if (dragTarget == DragTarget.TRIGGER && dragging) {
            return
        }
        triggerEnabled = level.draggable
        if (triggerLevel == level.price) {
            return
        }
        triggerLevel = level.price
        invalidate()
    }

    /** Sets animated price level targets. Changed values smoothly transition. */
    fun setBidAsk(bid: Double, ask: Double) {
        // Zero means "no value" and is skipped. The first non-zero value animates from itself, so
        // the label does not sweep up from zero. prevSlValue holds the last bid target and
        // prevTpValue the last ask target.
        if (bid != 0.0 && bid != prevSlValue) {
            val from = if (prevSlValue == 0.0) bid else prevSlValue
            prevSlValue = bid
            animateLevel(from, bid, true)
        }
        if (ask != 0.0 && ask != prevTpValue) {
            val from = if (prevTpValue == 0.0) ask else prevTpValue
            prevTpValue = ask
            animateLevel(from, ask, false)
        }
    }

    fun reset() {
        // Animators are cancelled first so a pending frame cannot write animatedBid/animatedAsk or
        // the visible range back after they are cleared. Drag flags, enabled flags and captions
        // are left as they are.
        slAnimator?.cancel()
        tpAnimator?.cancel()
        rangeAnimator?.cancel()
        bidHistory.clear()
        askHistory.clear()
        prevSlValue = 0.0
        prevTpValue = 0.0
        animatedBid = 0.0
        animatedAsk = 0.0
        slLevel = 0.0
        tpLevel = 0.0
        visibleMin = 0.0
        visibleMax = 0.0
        targetMin = 0.0
        targetMax = 0.0
        dragStartY = 0f
        dragStartValue = 0.0
        pixelScale = 0.0
        firstVisibleIndex = 0
        dragStartMin = 0.0
        dragStartMax = 0.0
        orderLevel = 0.0
        triggerLevel = 0.0
        invalidate()
    }

    // endregion

    // region Axis scaling

    /** Current label width, computed from the label of the top visible price. */
    private var labelWidth = 0f

    private var rangeAnimator: ValueAnimator? = null

    /**
     * Updates the visible Y range to track data bounds (price ticks + all levels).
     * Smoothly animates min/max towards target using interpolation.
     *
     * @return true if the visible range is non-empty.
     */
    private fun updateVisibleRange(): Boolean {
        // During drag: freeze the axis — keep the range from drag start.
        if (dragging) {
            return visibleMax > visibleMin
        }

        // Compute current data bounds from all sources.
        var dataMin = Double.MAX_VALUE
        var dataMax = -Double.MAX_VALUE
        for (v in bidHistory) {
            val p = v.toDouble()
            if (p != 0.0) {
                dataMin = minOf(dataMin, p)
                dataMax = maxOf(dataMax, p)
            }
        }
        for (v in askHistory) {
            val p = v.toDouble()
            if (p != 0.0) {
                dataMin = minOf(dataMin, p)
                dataMax = maxOf(dataMax, p)
            }
        }
        if (animatedBid != 0.0) {
            dataMin = minOf(dataMin, animatedBid)
            dataMax = maxOf(dataMax, animatedBid)
        }
        if (animatedAsk != 0.0) {
            dataMin = minOf(dataMin, animatedAsk)
            dataMax = maxOf(dataMax, animatedAsk)
        }
        if (slLevel != 0.0) {
            dataMin = minOf(dataMin, slLevel)
            dataMax = maxOf(dataMax, slLevel)
        }
        if (tpLevel != 0.0) {
            dataMin = minOf(dataMin, tpLevel)
            dataMax = maxOf(dataMax, tpLevel)
        }
        if (orderLevel != 0.0) {
            dataMin = minOf(dataMin, orderLevel)
            dataMax = maxOf(dataMax, orderLevel)
        }
        if (triggerLevel != 0.0) {
            dataMin = minOf(dataMin, triggerLevel)
            dataMax = maxOf(dataMax, triggerLevel)
        }
        // Still at its start value only when there is no history, both animated prices are zero
        // and every level is zero. onDraw then draws nothing.
        if (dataMin == Double.MAX_VALUE || dataMax == -Double.MAX_VALUE) {
            return false
        }

        // Apply 15% padding above/below data bounds.
        val range = dataMax - dataMin
        // A zero data range (one price, every level equal to it) would give an empty axis, so it
        // is padded by 20 price steps instead. With minPriceStep 1e-5 that is ±0.0002 around the
        // price. Otherwise 15% of the range is added on each side, e.g. 1.0840..1.0860 becomes
        // 1.0837..1.0863.
        val pad = if (range > 0) range * 0.15 else minPriceStep * 20
        val targetLow = dataMin - pad
        val targetHigh = dataMax + pad

        // First call: snap directly to target without animation.
        if (visibleMin == 0.0 && visibleMax == 0.0) {
            visibleMin = targetLow
            visibleMax = targetHigh
            targetMin = targetLow
            targetMax = targetHigh
        } else {
            animateRange(targetLow, targetHigh)
        }
        return visibleMax > visibleMin
    }

    /** Animates the visible Y range to the new target bounds. */
    private fun animateRange(targetLow: Double, targetHigh: Double) {
        // Skip if range changed by less than one price step.
        if (Math.abs(targetMin - targetLow) < minPriceStep
            && Math.abs(targetMax - targetHigh) < minPriceStep
        ) {
            return
        }
        // Targets are stored before the new animator starts, so the next call compares against
        // this target and not the old one.
        targetMin = targetLow
        targetMax = targetHigh
        rangeAnimator?.cancel()
        val startMin = visibleMin
        val startMax = visibleMax
        rangeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 150
            interpolator = DecelerateInterpolator()
            addUpdateListener { anim ->
                val t = anim.animatedValue as Float
                // The listener reads the targetMin/targetMax fields at each frame rather than
                // copies taken at start.
                visibleMin = startMin + (targetMin - startMin) * t
                visibleMax = startMax + (targetMax - startMax) * t
                invalidate()
            }
            start()
        }
    }

    // endregion

    // region Level animation

    /** Animates a level (bid or ask) from [from] to [to] over 200 ms. */
    private fun animateLevel(from: Double, to: Double, isSl: Boolean) {
        // Only one animation per side runs; a new target cancels the running one and starts from
        // the given from value.
        val current = if (isSl) slAnimator else tpAnimator
        current?.cancel()
        val anim = ValueAnimator.ofFloat(from.toFloat(), to.toFloat()).apply {
            duration = 200
            interpolator = DecelerateInterpolator()
            addUpdateListener { valueAnim ->
                val value = (valueAnim.animatedValue as Float).toDouble()
                if (isSl) animatedBid = value else animatedAsk = value
                invalidate()
            }
            start()
        }
        if (isSl) slAnimator = anim else tpAnimator = anim
    }

    // endregion

    // region Y-axis grid

    /**
     * Rounds a raw step to a "nice" number (1, 2, 5, 10, 20, 50, ...) of [minPriceStep] units,
     * never less than one [minPriceStep].
     */
    private fun niceStep(raw: Double): Double {
        // setSymbolParams keeps minPriceStep positive, so this guard only matters if that rule
        // changes.
        if (minPriceStep <= 0) return raw
        val ratio = raw / minPriceStep
        // Largest power of ten (at least 1) not exceeding the ratio.
        var magnitude = 1.0
        // Example: minPriceStep 1e-5, raw 0.00037 gives ratio 37 and magnitude 10. Normalized 3.7
        // rounds to 5, so the step is 0.0005. A ratio below 1 keeps magnitude 1 and ends at one
        // price step.
        while (10 * magnitude <= ratio) {
            magnitude *= 10
        }
        val normalized = ratio / magnitude
        val scaled = when {
            normalized < 1.5 -> 1.0
            normalized < 3.5 -> 2.0
            normalized < 7.5 -> 5.0
            else -> 10.0
        }
        return (magnitude * scaled * minPriceStep).coerceAtLeast(minPriceStep)
    }

    // endregion

    // region Drawing

    override fun onDraw(canvas: Canvas) {
        if (!updateVisibleRange()) {
            return
        }
        if (width <= 0 || height <= 0) {
            return
        }
        textBounds2.let { bounds ->
            val text = formatPrice(visibleMax)
            chartPaint.getTextBounds(text, 0, text.length, bounds)
            // Label column width is the width of the formatted top price plus padding on both
            // sides. The plot area ends where the column begins.
            labelWidth = bounds.width() + 2 * padding
        }
        rightEdgeX = width.toFloat()
        // The top and bottom margins are half a label's height plus padding, so a label centred on
        // an edge grid line is not clipped. The height is measured from the visibleMax label.
        plotTop = textBounds2.height() / 2f + padding
        plotHeight = (height - 2 * plotTop)
        plotWidth = rightEdgeX - labelWidth
        if (plotHeight <= 0f || plotWidth <= 0f) {
            return
        }
        drawGrid(canvas)
        drawPriceSeries(canvas)
        drawLevels(canvas)
    }

    /** Chart area top/height/width (set in onDraw). */
    private var plotTop = 0f
    private var plotHeight = 0f
    private var plotWidth = 0f

    /**
     * Draws horizontal grid lines across the chart and price labels on the right axis.
     *
     * Grid step uses "nice" numbers (1, 2, 5, 10, 20, 50, 100, ...) of the minimum price step.
     */
    private fun drawGrid(canvas: Canvas) {
        val range = visibleMax - visibleMin
        if (range <= 0) return
        linePaint.color = gridColor
        // Aim for 4–12 grid lines based on chart height.
        val targetLines = ((plotHeight / axisWidth).toInt()).coerceIn(4, 12)
        val rawStep = range / targetLines
        val niceStep = niceStep(rawStep)
        // Truncating toward zero floors positive prices to a multiple of the step. The loop adds a
        // step before drawing. Example: visibleMin 1.08437, step 0.0005 gives 1.0840; the first
        // line drawn is 1.0845.
        val startPrice = (visibleMin / niceStep).toLong() * niceStep
        var price = startPrice
        while (price < visibleMax) {
            price += niceStep
            // Lines at or below the bottom edge are skipped.
            if (price <= visibleMin) {
                continue
            }
            val y = plotTop + plotHeight - (plotHeight * (price - visibleMin) / range).toFloat()
            // Stop once the lines reach the top of the plot area.
            if (y <= plotTop) {
                return
            }
            linePath.reset()
            linePath.moveTo(0f, y)
            linePath.lineTo(plotWidth - lineInset, y)
            canvas.drawPath(linePath, linePaint)
            val text = formatPrice(price)
            chartPaint.getTextBounds(text, 0, text.length, textBounds)
            chartPaint.color = priceColor
            canvas.drawText(text, rightEdgeX - textBounds.width() - padding, y + textBounds.height() / 2f, chartPaint)
        }
    }

    private var dragStartMin = 0.0
    private var dragStartMax = 0.0

    /**
     * Draws the scrolling bid/ask price lines and their price labels.
     *
     * During drag, the visible range is frozen and the axis does not rescale.
     * When not dragging, the range auto-scales to track data bounds.
     */
    private fun drawPriceSeries(canvas: Canvas) {
        // During drag: keep the axis range captured at drag start.
        val effMin = if (dragging) dragStartMin else visibleMin
        val effMax = if (dragging) dragStartMax else visibleMax
        val effRange = effMax - effMin
        if (effRange <= 0 || bidHistory.isEmpty()) {
            return
        }
        // During drag: use captured firstVisibleIndex for stable rendering.
        // When not dragging: compute from current history size.
        val first = if (dragging) {
            // The index captured at drag start is used, so the line does not shift under the
            // finger. Ticks that arrive during the drag extend to the right instead of scrolling.
            firstVisibleIndex
        } else {
            // Index of the oldest point that still fits, so the newest point lands at the right of
            // the plot. Example: plotWidth 400px, pointSpacing 4px gives 100 points; with 150 in
            // history, first is 50 and the last point is at x = 99 * 4 = 396.
            maxOf(0, bidHistory.size - (plotWidth / pointSpacing).toInt())
        }
        // A segment needs two points. With fewer, only the price labels are drawn, with their
        // lines starting at x = 0.
        if (bidHistory.size >= 2) {
            chartPaint.color = bidColor
            chartPaint.style = Paint.Style.STROKE
            drawSeries(canvas, bidHistory, first, effMin, effRange)
            chartPaint.color = askColor
            drawSeries(canvas, askHistory, first, effMin, effRange)
            chartPaint.style = Paint.Style.FILL
        }
        if (animatedBid != 0.0) {
            val y = valueToY(animatedBid, effMin, effMax)
            val labelStart = if (bidHistory.size >= 2) {
                // The price line starts at the x of the newest point and is capped at the plot's
                // right edge.
                minOf((bidHistory.size - 1 - first) * pointSpacing, plotWidth)
            } else 0f
            drawPriceLabel(canvas, y, animatedBid, bidColor, labelStart)
        }
        if (animatedAsk != 0.0) {
            val y = valueToY(animatedAsk, effMin, effMax)
            val labelStart = if (askHistory.size >= 2) {
                minOf((askHistory.size - 1 - first) * pointSpacing, plotWidth)
            } else 0f
            drawPriceLabel(canvas, y, animatedAsk, askColor, labelStart)
        }
    }

    /**
     * Draws a single price line series (bid or ask) scrolled to the right edge.
     */
    private fun drawSeries(
        canvas: Canvas,
        data: ArrayDeque<Double>,
        first: Int,
        effMin: Double,
        effRange: Double
    ) {
        if (effRange <= 0) return
        val lastIdx = data.size - 1
        var i = first
        while (i < lastIdx) {
            val v1 = data[i].toDouble()
            val v2 = data[i + 1].toDouble()
            // Zero prices are left as gaps: a segment touching one is not drawn, but x still
            // advances.
            if (v1 == 0.0 || v2 == 0.0) {
                i++; continue
            }
            val x1 = (i - first) * pointSpacing
            val x2 = (i + 1 - first) * pointSpacing
            val y1 = plotTop + plotHeight - (plotHeight * (v1 - effMin) / effRange).toFloat()
            val y2 = plotTop + plotHeight - (plotHeight * (v2 - effMin) / effRange).toFloat()
            canvas.drawLine(x1, y1, x2, y2, chartPaint)
            i++
        }
    }

    /**
     * Draws a single price level on the right axis with a colored background label.
     */
    private fun drawPriceLabel(canvas: Canvas, y: Float, price: Double, color: Int, startX: Float) {
        val text = formatPrice(price)
        chartPaint.getTextBounds(text, 0, text.length, textBounds)
        // Price line from startX to the label column.
        chartPaint.color = color
        canvas.drawLine(startX, y, plotWidth, y, chartPaint)
        // Colored label rect in the label column.
        labelRect.set(plotWidth, y - textBounds.height() / 2f - padding, width.toFloat(), y + textBounds.height() / 2f + padding)
        canvas.drawRoundRect(labelRect, cornerRadius, cornerRadius, chartPaint)
        // Text on top of label.
        chartPaint.color = labelTextColor
        canvas.drawText(text, width - textBounds.width() - padding, y + textBounds.height() / 2f, chartPaint)
    }

    /**
     * Draws a price level line with marker circle and colored background label.
     *
     * Layout:
     * - Horizontal dashed line across the chart.
     * - Circle marker at center, with thick border when the level is being dragged.
     * - Colored background rect with the price value on the right.
     * - Caption above the line on the left.
     */
    private fun drawLevelLine(
        canvas: Canvas,
        y: Float,
        price: Double,
        lineColor: Int,
        caption: String,
        labelBgColor: Int,
        isDragging: Boolean,
        draggable: Boolean
    ) {
        // Measure label to size the right-side background rect.
        val text = formatPrice(price)
        chartPaint.getTextBounds(text, 0, text.length, textBounds)
        // 1. Dashed horizontal line across the chart.
        linePaint.color = lineColor
        linePath.reset()
        linePath.moveTo(0f, y)
        linePath.lineTo(plotWidth, y)
        canvas.drawPath(linePath, linePaint)
        // 2. Circle marker at center.
        if (draggable) {
            val markerX = plotWidth / 2f
            markerPaint.color = lineColor
            canvas.drawCircle(markerX, y, slTpRadius, markerPaint)
            chartPaint.color = gridColor
            chartPaint.style = Paint.Style.STROKE; chartPaint.strokeWidth = thinStrokePx
            canvas.drawCircle(markerX, y, slTpRadius, chartPaint)
            chartPaint.style = Paint.Style.FILL
            // Thick border when dragging — visual feedback.
            if (isDragging) {
                chartPaint.color = labelTextColor
                chartPaint.style = Paint.Style.STROKE
                chartPaint.strokeWidth = 2 * thinStrokePx
                canvas.drawCircle(markerX, y, slTpRadius, chartPaint)
                chartPaint.style = Paint.Style.FILL; chartPaint.strokeWidth = thinStrokePx
            }
        }
        // 3. Colored background label on the right.
        chartPaint.color = labelBgColor; labelRect.set(plotWidth, y - textBounds.height() / 2f - padding, rightEdgeX, y + textBounds.height() / 2f + padding)
        canvas.drawRoundRect(labelRect, cornerRadius, cornerRadius, chartPaint)
        // Price value on the colored background.
        chartPaint.color = labelTextColor
        canvas.drawText(text, rightEdgeX - textBounds.width() - padding, y + textBounds.height() / 2f, chartPaint)
        // Caption above the line on the left.
        chartPaint.color = priceColor
        // The caption sits above the dashed line, inset by labelH from the left.
        canvas.drawText(caption, labelH, y - chartPaint.fontMetrics.bottom - labelVertOffset, chartPaint)
    }

    /** Label text color. */
    private var labelTextColor = Color.WHITE

    /** Level captions. */
    private var orderCaption: String = resources.getString(R.string.price_trade)
    private var triggerCaption: String = resources.getString(R.string.trade_dialog_trigger_price)
    private var slCaption: String = "SL"
    private var tpCaption: String = "TP"

    /** Unique identifier of the current trading symbol. */
    private var symbolId = 0L

    /**
     * Draws all active SL/TP/price/trigger levels on top of the price chart.
     */
    private fun drawLevels(canvas: Canvas) {
        // SL level line.
        if (slLevel != 0.0) {
            // priceToX returns a vertical coordinate based on the live visibleMin/visibleMax.
            val y = priceToX(slLevel, plotHeight, plotTop)
            drawLevelLine(canvas, y, slLevel, slColor, this.slCaption, slColor,
                dragTarget == DragTarget.SL && dragging, slEnabled)
        }
        // TP level line.
        if (tpLevel != 0.0) {
            val y = priceToX(tpLevel, plotHeight, plotTop)
            drawLevelLine(canvas, y, tpLevel, tpColor, tpCaption, tpColor,
                dragTarget == DragTarget.TP && dragging, tpEnabled)
        }
        // Order price level line.
        if (orderLevel != 0.0) {
            val y = priceToX(orderLevel, plotHeight, plotTop)
            drawLevelLine(canvas, y, orderLevel, priceColor, this.orderCaption,
                priceBgColor, dragTarget == DragTarget.ORDER && dragging, orderEnabled)
        }
        // Trigger price level line.
        if (triggerLevel != 0.0) {
            val y = priceToX(triggerLevel, plotHeight, plotTop)
            drawLevelLine(canvas, y, triggerLevel, priceColor, this.triggerCaption,
                priceColor, dragTarget == DragTarget.TRIGGER && dragging, triggerEnabled)
        }
    }

    // endregion

    // region Drawing helpers

    /**
     * Hit-tests a touch point against all draggable levels.
     * Returns the target if within [hitTolerance] of a SL/TP/price/trigger line.
     */
    private fun hitTest(x: Float, y: Float): DragTarget {
        if (plotHeight <= 0f || plotWidth <= 0f) {
            return DragTarget.NONE
        }
        // Only allow dragging when the touch X is near the level markers.
        val lineCenterX = plotWidth / 2f
        // Only a band around the plot centre, where markers are drawn, starts a drag, so touches
        // elsewhere on a line are ignored. The band is hitTolerance plus the marker radius on each
        // side.
        if (Math.abs(x - lineCenterX) > hitTolerance + slTpRadius) {
            return DragTarget.NONE
        }
        // SL level check — only if draggable.
        if (slLevel != 0.0 && slEnabled && Math.abs(y - priceToX(slLevel, plotHeight, plotTop)) <= hitTolerance) {
            return DragTarget.SL
        }
        // TP level check — only if draggable.
        if (tpLevel != 0.0 && tpEnabled && Math.abs(y - priceToX(tpLevel, plotHeight, plotTop)) <= hitTolerance) {
            return DragTarget.TP
        }
        // Order level check — only if draggable.
        if (orderLevel != 0.0 && orderEnabled && Math.abs(y - priceToX(orderLevel, plotHeight, plotTop)) <= hitTolerance) {
            return DragTarget.ORDER
        }
        // Trigger level check — only if draggable.
        if (triggerLevel != 0.0 && triggerEnabled && Math.abs(y - priceToX(triggerLevel, plotHeight, plotTop)) <= hitTolerance) {
            return DragTarget.TRIGGER
        }
        return DragTarget.NONE
    }

    // endregion

    // region Formatting

    /**
     * Formats a price value for the chart axis using the symbol's digits.
     */
    private fun formatPrice(price: Double): String {
        return try {
            // If the formatter throws, or returns null (caught via !!), the price is formatted
            // with String.format and the default locale.
            FormatUtils.formatFixedTrimmed(price, symbolDigits, 0)!!
        } catch (_: Exception) {
            String.format("%.${symbolDigits}f", price)
        }
    }

    // endregion

    // region Drag handling

    /** Gets the current price of [target]. */
    private fun getTargetValue(target: DragTarget): Double = when (target) {
        DragTarget.SL -> slLevel; DragTarget.TP -> tpLevel
        DragTarget.ORDER -> orderLevel; DragTarget.TRIGGER -> triggerLevel
        DragTarget.NONE -> 0.0
    }

    /** Sets the price of [target]. */
    private fun setLevelValue(target: DragTarget, value: Double) {
        when (target) {
            DragTarget.SL -> slLevel = value; DragTarget.TP -> tpLevel = value
            DragTarget.ORDER -> orderLevel = value; DragTarget.TRIGGER -> triggerLevel = value
            DragTarget.NONE -> {}
        }
    }

    /** Called on ACTION_DOWN — captures drag state if a level was hit. */
    private fun onDragStart(event: MotionEvent): Boolean {
        val target = hitTest(event.x, event.y)
        // Returning false on ACTION_DOWN means Android sends no further events of this gesture to
        // the view, so moves only arrive after a hit.
        if (target == DragTarget.NONE) {
            return false
        }
        dragTarget = target
        dragging = true
        dragStartY = event.y
        dragStartValue = getTargetValue(dragTarget)
        // Price per pixel is fixed at drag start. Example: range 0.002 over 400px is 5e-6 per
        // pixel, so dragging up 40px adds 0.0002.
        pixelScale = if (plotHeight > 0) (visibleMax - visibleMin) / plotHeight.toDouble() else 0.0
        // Freeze the visible axis range at drag start.
        dragStartMin = visibleMin
        dragStartMax = visibleMax
        // Freeze the first visible index for stable rendering.
        firstVisibleIndex = maxOf(0, bidHistory.size - (plotWidth / pointSpacing).toInt())
        // Stops a scrolling parent from taking over the gesture while a level is held. It is
        // released again in onDragEnd.
        parent?.requestDisallowInterceptTouchEvent(true)
        onPriceChangeListener?.onDragStarted(dragTarget)
        return true
    }

    /** Called on ACTION_MOVE — updates the dragged level during drag. */
    private fun onDragMove(event: MotionEvent): Boolean {
        // pixelScale is zero when plotHeight was zero at drag start; moves are then ignored.
        if (dragTarget == DragTarget.NONE || !dragging || pixelScale <= 0.0) {
            return false
        }
        // Screen y grows downward, so the delta is negated: moving up raises the price.
        val dy = -(event.y - dragStartY)
        val priceDelta = dy * pixelScale
        // The value reported to the listener is always the rounded one, never the raw
        // pixel-derived price.
        val newPrice = roundPrice(dragStartValue + priceDelta)
        setLevelValue(dragTarget, newPrice)
        onPriceChangeListener?.onLevelChanged(dragTarget, newPrice)
        invalidate()
        return true
    }

    /** Called on ACTION_UP / ACTION_CANCEL — finishes the drag and resets state. */
    private fun onDragEnd(): Boolean {
        val target = dragTarget
        if (target == DragTarget.NONE) {
            return false
        }
        // The end callback is sent only when a drag actually started. CANCEL is handled like UP,
        // so the level keeps its last dragged value.
        if (dragging) {
            onPriceChangeListener?.onDragEnded(target)
        }
        dragTarget = DragTarget.NONE
        dragging = false
        parent?.requestDisallowInterceptTouchEvent(false)
        invalidate()
        return true
    }

    // endregion

    // region Touch dispatch

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only plain down, move, up and cancel are handled here. Other actions, including
        // secondary pointers, go to the base class.
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> onDragStart(event)
            MotionEvent.ACTION_MOVE -> onDragMove(event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onDragEnd()
            else -> super.onTouchEvent(event)
        }
    }

    // endregion

    // region Helpers

    private fun priceToX(price: Double, h: Float, top: Float): Float {
        val range = visibleMax - visibleMin
        return if (range > 0) top + h - (h * (price - visibleMin) / range).toFloat() else top
    }

    /**
     * Converts a [price] value to a vertical Y coordinate within the chart.
     *
     * - Higher prices map to lower Y (top of chart).
     * - If the price range is invalid, returns [plotTop] as fallback.
     */
    private fun valueToY(price: Double, rangeMin: Double, rangeMax: Double): Float {
        val range = rangeMax - rangeMin
        return if (range > 0) plotTop + plotHeight - (plotHeight * (price - rangeMin) / range).toFloat() else plotTop
    }

    private fun roundPrice(price: Double): Double =
        CurveBuilder.roundToDecimals(symbolDigits, if (pointSize > 0.0) Math.round(price / pointSize) * pointSize else price)

    private fun loadColors() {
        // Colors are read in order; if one lookup throws, it and all later colors stay 0 (fully
        // transparent).
        try {
            val res = resources
            bidColor = res.getColor(R.color.tick_chart_bid, null)
            askColor = res.getColor(R.color.tick_chart_ask, null)
            slColor = res.getColor(R.color.tick_chart_sl, null)
            tpColor = res.getColor(R.color.tick_chart_tp, null)
            priceColor = res.getColor(R.color.tick_chart_price, null)
            priceBgColor = res.getColor(R.color.tick_chart_bg_price, null)
            gridColor = res.getColor(R.color.tick_chart_line, null)
        } catch (_: Exception) {
        }
    }

    /**
     * Cancelling stops animators from invalidating and writing values on a detached view. Clearing
     * them lets setBidAsk and animateRange create fresh ones after reattach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        slAnimator?.cancel()
        tpAnimator?.cancel()
        rangeAnimator?.cancel()
        slAnimator = null; tpAnimator = null; rangeAnimator = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Keep enough history points to fill the view width.
        if (pointSpacing > 0) {
            // History keeps at least as many points as fit across the width, and never fewer than
            // 100. Example: 1080px wide at 6px spacing gives 180. Longer history is trimmed at
            // once, from both deques together.
            maxHistory = (w / pointSpacing).toInt().coerceAtLeast(100)
            while (bidHistory.size > maxHistory) {
                bidHistory.removeFirst()
                askHistory.removeFirst()
            }
        }
    }

    // endregion

}
