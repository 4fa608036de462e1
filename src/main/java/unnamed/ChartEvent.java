package unnamed;

/**
 * An event that the charts view model sends to the charts screen, such as a changed layout mode,
 * a symbol to redraw or an object icon to show.
 */
public interface ChartEvent {
}
