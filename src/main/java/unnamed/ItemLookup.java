package unnamed;

public abstract class ItemLookup {
    /**
     * Linear scan of PasswordType.entries. On duplicate ids the first match wins, and null is
     * returned when no id matches.
     */
    public static PasswordType findById(int i) {
        for (PasswordType listener3 : PasswordType.getEntries()) {
            if (listener3.id == i) {
                return listener3;
            }
        }
        return null;
    }
}
