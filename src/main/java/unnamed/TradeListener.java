package unnamed;

/**
 * Receives list updates. EMPTY is one instance shared by all users of the interface.
 */
public interface TradeListener {
    EmptyCallback EMPTY = new EmptyCallback();

    void clear();

    /**
     * This method is optional, and the default ignores the event.
     */
    default void onEvent(Clearable clearable) {
    }

    void refresh();

    void select(int i);

    void setItem(ValueMap valueMap);

    void setState(UpdateInfo updateInfo);

    UpdateInfo getState();
}
