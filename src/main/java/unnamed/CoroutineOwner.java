package unnamed;

/**
 * A shared slot: value is read and written under lock. kind tells what the slot holds (8: the
 * running terminal).
 */
public final class CoroutineOwner {
    public final byte kind;
    public final Object lock = new Object();
    public Object value;

    public CoroutineOwner(byte kind) {
        this.kind = kind;
    }
}
