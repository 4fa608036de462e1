/*
 * Lists the two chart styles, CLASSIC and BLUE.
 */
package unnamed;

public enum ChartStyle {

    CLASSIC,
    BLUE;

    ChartStyle() {
    }
}
