package unnamed;

/**
 * A source of items that the main activity is injected with, as a set: the default source first,
 * then the one the application component provides.
 */
public interface ItemSource {
}
