package unnamed;

/**
 * Marks a chat command that reports progress of local work, so the worker runs it while
 * disconnected.
 */
public interface OfflineProgressEntry {
}
