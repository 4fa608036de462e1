package unnamed;

/**
 * The view model of the chart settings screen. The screen reads its settings from the chart
 * directly, so the model holds no state of its own; it ties the screen to the app's view-model
 * factory and scope.
 */
public final class Listener extends CloseableStore {
}
