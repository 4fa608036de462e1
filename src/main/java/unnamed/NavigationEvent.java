package unnamed;

/**
 * A one-off navigation request that a view model sends to its screen, which performs it.
 */
public interface NavigationEvent {
}
