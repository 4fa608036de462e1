package unnamed;

/**
 * Marks a chat request answered from local data, so the worker runs it while disconnected.
 */
public interface OfflineChatRequest {
}
