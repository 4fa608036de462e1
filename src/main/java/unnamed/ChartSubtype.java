/*
 * Final subclass of BaseChartSubtype that adds nothing of its own.
 */
package unnamed;

public final class ChartSubtype extends BaseChartSubtype {
}
