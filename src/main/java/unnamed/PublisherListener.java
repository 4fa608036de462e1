package unnamed;

/**
 * An EventListener that a class keeps as its own subscription to Publisher events.
 */
public interface PublisherListener extends EventListener {
}
