package unnamed;

/**
 * Marks a chat command that the worker runs while the chat is disconnected.
 */
public interface OfflineChatCommand {
}
