package unnamed;

public abstract class ItemLookup {
    /**
     * Linear scan of Listener3.entries. On duplicate ids the first match wins, and null is
     * returned when no id matches.
     */
    public static Listener3 findById(int i) {
        for (Listener3 listener3 : Listener3.entries) {
            if (listener3.id == i) {
                return listener3;
            }
        }
        return null;
    }
}
