/*
 * A command class paired with the action taken for commands of that class.
 */
package unnamed;

/**
 * Handles the chat worker's commands of one class; the worker looks handlers up by the exact
 * class of the command.
 */
public abstract class MessageHandler {
    /** The class of the commands this handler takes. */
    public abstract Class handledType();

    /**
     * Takes the base type, so an implementation casts to the class it reports from handledType.
     */
    public abstract void handle(BaseCacheKey command);
}
