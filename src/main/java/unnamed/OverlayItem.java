package unnamed;

/**
 * One slot of the list that OverlayView2(int) fills: it holds nothing until a subclass uses it.
 */
public final class OverlayItem {
}
