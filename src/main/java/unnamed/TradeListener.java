package unnamed;

/**
 * Receives list updates. EMPTY is one instance shared by all users of the interface.
 */
public interface TradeListener {

    void clear();

    /**
     * This method is optional, and the default ignores the event.
     */
    default void onEvent(Clearable clearable) {
    }

    /**
     * Answer of a confirmation dialog shown for the listener; optional, and the default ignores it.
     */
    default void onResult(boolean accepted) {
    }

    void refresh();

    void select(int i);
}
