package unnamed;

/**
 * A navigation request that a screen's view model hands to the screen's collector
 * (MailUpdateHandler kind 2): back (DefaultInstance) or the chart pane (NavigateToChartAction).
 */
public interface NavigationAction {
}
