package unnamed;

/**
 * Told of the events of a list screen's views (ListViews.callback); the screens set it when they
 * need more than the views themselves handle.
 */
public interface ListCallback {
}
