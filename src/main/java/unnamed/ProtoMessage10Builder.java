/*
 * Builder whose mutators each copy the shared message on the first write and clear the shared
 * flag. Each then either clears a ProtoMessage10 list or removes one element from it.
 */
package unnamed;

public final class ProtoMessage10Builder extends BuilderBase {

    public ProtoMessage10Builder(ProtoMessageBase protoMessageBase) {
        super(protoMessageBase);
    }

    public final void clearPosition() {
        // copyOnWrite runs only while shared is true, so later calls edit the already copied
        // message directly.
        if (shared) {
            copyOnWrite();
            shared = false;
        }
        ProtoMessage10.clearItems((ProtoMessage10) message);
    }

    public final void clearTicket() {
        if (shared) {
            copyOnWrite();
            shared = false;
        }
        ProtoMessage10.clearLongValues((ProtoMessage10) message);
    }

    public final void clearMode() {
        if (shared) {
            copyOnWrite();
            shared = false;
        }
        ProtoMessage10.clearEntries((ProtoMessage10) message);
    }

    public final void clearSource() {
        if (shared) {
            copyOnWrite();
            shared = false;
        }
        ProtoMessage10.clearIntValues((ProtoMessage10) message);
    }

    public final void setPriority(int i) {
        if (shared) {
            copyOnWrite();
            shared = false;
        }
        // The argument goes straight to removeItem together with the message; nothing is stored
        // under this name.
        ProtoMessage10.removeItem((ProtoMessage10) message, i);
    }

    public final void setCount(int i) {
        if (shared) {
            copyOnWrite();
            shared = false;
        }
        ProtoMessage10.removeEntry((ProtoMessage10) message, i);
    }
}
