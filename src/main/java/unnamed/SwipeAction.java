/*
 * Three constants; NONE marks a touch that falls on neither action band.
 */
package unnamed;

/**
 * The action band under a touch on a swiped row: none, the chart band or the delete band.
 */
public enum SwipeAction {
    NONE,
    CHART,
    DELETE;
}
