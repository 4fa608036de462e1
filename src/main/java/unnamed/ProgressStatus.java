/*
 * Two-state status whose text is IN_PROGRESS for type 0 and SUCCESS for any other type byte.
 */
package unnamed;

public final class ProgressStatus extends ItemLookup {
    public final byte type;

    public ProgressStatus(byte b) {
        this.type = b;
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 0:
                return "IN_PROGRESS";
            default:
                return "SUCCESS";
        }
    }
}
