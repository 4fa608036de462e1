package unnamed;

/**
 * Marks a chat command that only delivers a result already held, so the worker runs it while
 * disconnected.
 */
public interface ResultHolderEntry {
}
