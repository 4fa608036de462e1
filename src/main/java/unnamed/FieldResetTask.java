/*
 * Runnable that updates a PendingValueHolder. Type 0 copies pending into current, and any other
 * type sets pending to null. Running type 0 after a clear therefore copies null into current.
 */
package unnamed;

public final class FieldResetTask implements Runnable {
    public final byte type;
    public final PendingValueHolder target;

    @Override
    public final void run() {
        byte b = this.type;
        PendingValueHolder holder = this.target;
        switch (b) {
            case 0:
                holder.current = holder.pending;
                return;
            default:
                holder.pending = null;
                return;
        }
    }

    public FieldResetTask(PendingValueHolder holder, byte b) {
        this.type = b;
        this.target = holder;
    }
}
