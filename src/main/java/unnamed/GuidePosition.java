package unnamed;

/**
 * Where a two-pane split is put back: the layout's own place, a percent from the start, or a
 * percent from the end.
 */
public abstract class GuidePosition {
}
