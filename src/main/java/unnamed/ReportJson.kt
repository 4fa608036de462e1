/*
 * Converts parts of a TradeReport into org.json arrays and objects for the report page. Each
 * builder walks its list in order and adds one JSON element per entry, so the output order equals
 * the input order, and an empty list gives an empty array. symbolChart reuses series, and table
 * reuses pair.
 */
package unnamed

import net.syronix.metatrader5.types.TradeReport
import org.json.JSONArray
import org.json.JSONObject

/**
 * The JSON pieces of the trade report page that several sections share. Times are in
 * milliseconds in the report and in seconds in the JSON, as in the balance chart.
 */
object ReportJson {

    /**
     * A year table: the total, and per year its value and its months as [month, balance] pairs.
     */
    fun table(table: TradeReport.Table): JSONObject {
        val years = JSONArray()
        for (year in table.years) {
            val months = JSONArray()
            // Each month becomes a two-element array made by pair, kept in the year's month order.
            for (month in year.months) months.put(pair(month.month, month.balance))
            val yearJson = JSONObject()
            yearJson.put("year", year.year)
            yearJson.put("value", year.value)
            yearJson.put("months", months)
            years.put(yearJson)
        }
        val json = JSONObject()
        json.put("years", years)
        // The total sits at the top level beside the years array, not inside any year.
        json.put("total", table.total)
        return json
    }

    /**
     * One chart line: a point {"x": seconds, "y": value} per chart point.
     */
    fun series(points: List<TradeReport.ChartPoint>): JSONArray {
        val json = JSONArray()
        for (point in points) {
            val pointJson = JSONObject()
            // Dividing by 1000 turns milliseconds into seconds; for an integral time, 1_500
            // becomes 1 and the remainder is lost.
            pointJson.put("x", point.dateTime / 1000)
            pointJson.put("y", point.value)
            json.put(pointJson)
        }
        return json
    }

    /**
     * A day and its two values, [day, first, second].
     */
    fun dayValues(day: Int, first: Number, second: Number): JSONArray {
        val json = JSONArray()
        json.put(day)
        json.put(first)
        // The order is fixed as day, first, second, because a reader of the array finds each value
        // only by its position.
        json.put(second)
        return json
    }

    fun pair(first: Number, second: Number): JSONArray {
        val json = JSONArray()
        json.put(first)
        json.put(second)
        return json
    }

    /**
     * One line per symbol: {"symbol": name, "chart": series}.
     */
    fun symbolChart(charts: List<TradeReport.SymbolReport.SymbolChart>): JSONArray {
        val json = JSONArray()
        for (chart in charts) {
            val chartJson = JSONObject()
            chartJson.put("symbol", chart.symbol)
            // The chart field uses the same {x, y} point format as series, so each symbol's line
            // has the shape of the other chart lines.
            chartJson.put("chart", series(chart.points))
            json.put(chartJson)
        }
        return json
    }

    /**
     * One [symbol, value] pair per symbol.
     */
    fun symbolValues(values: List<TradeReport.SymbolReport.SymbolPoint>): JSONArray {
        val json = JSONArray()
        for (value in values) {
            val valueJson = JSONArray()
            valueJson.put(value.symbol)
            valueJson.put(value.value)
            json.put(valueJson)
        }
        return json
    }

    /**
     * One point per trade: {"x": seconds, "y": [average profit, MFE, average loss, MAE]}.
     */
    fun mfeMaeChart(points: List<TradeReport.RisksReport.MfeMaePoint>): JSONArray {
        val json = JSONArray()
        for (point in points) {
            val values = JSONArray()
            // The four values are positional in exactly this order; whatever reads y must use the
            // same order.
            values.put(point.avgProfit)
            values.put(point.mfe)
            values.put(point.avgLoss)
            values.put(point.mae)
            val pointJson = JSONObject()
            // Same milliseconds-to-seconds conversion as series.
            pointJson.put("x", point.datetime / 1000)
            pointJson.put("y", values)
            json.put(pointJson)
        }
        return json
    }
}
