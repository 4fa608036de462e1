/*
 * Pairs a label with an enabled flag; the flag byte only chooses how toString renders them.
 */
package unnamed;

public final class LabeledFlag {
    public final byte flag;
    public final String label;
    public final boolean enabled;

    public LabeledFlag(String label, boolean enabled) {
        // This constructor always sets flag 1, so its objects print with the default
        // Object.toString.
        this.flag = 1;
        this.enabled = enabled;
        this.label = label;
    }

    @Override
    public final String toString() {
        switch(flag) {
            case 0:
                // The 7 extra characters cover the two braces plus the longest boolean text,
                // false; label a with true gives {a}true.
                StringBuilder result = new StringBuilder(7 + String.valueOf(label).length());
                result.append("{");
                result.append(label);
                result.append("}");
                result.append(enabled);
                return result.toString();
            default:
                return super.toString();
        }
    }

    public LabeledFlag(String label, boolean enabled, byte flag) {
        this.flag = flag;
        this.label = label;
        this.enabled = enabled;
    }
}
