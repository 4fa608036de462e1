package unnamed;

/**
 * The item source that the main activity always has, first in its set of sources.
 */
public final class DefaultItemSource implements ItemSource {
}
