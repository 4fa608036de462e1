package unnamed;

import java.util.ArrayList;

/**
 * Kind 0 forwards to a wrapped consumer. Kind 1 hands a typeface result to a handler. Other kinds
 * flush the replies waiting on a request key.
 */
public final class ResultConsumer implements ValueConsumer {
    public final byte kind;
    public Object target;

    public ResultConsumer(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    public ResultConsumer() {
        this.kind = 0;
    }

    @Override // unnamed.ValueConsumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ValueConsumer consumer = (ValueConsumer) this.target;
                consumer.accept(obj);
                return;
            case 1:
                TypefaceResult target = (TypefaceResult) obj;
                // A null result is replaced so the handler never receives null.
                if (target == null) {
                    target = new TypefaceResult(-3);
                }
                ((TaskHandler) this.target).onTypefaceResult(target);
                return;
            default:
                TypefaceResult result = (TypefaceResult) obj;
                Object lock = FontRequestRegistry.LOCK;
                ArrayList arrayList;
                // The pending list is taken and removed under the lock, so each waiter is called
                // at most once.
                synchronized (lock) {
                    KeyValueMap pending = FontRequestRegistry.PENDING_REPLIES;
                    arrayList = (ArrayList) pending.get((String) this.target);
                    // No entry means the replies were already delivered.
                    if (arrayList == null) {
                        return;
                    }
                    pending.remove((String) this.target);
                }
                // Callbacks run outside the lock, so a callback can register new requests without
                // blocking.
                for (int i = 0; i < arrayList.size(); i++) {
                    ValueConsumer pendingConsumer = (ValueConsumer) arrayList.get(i);
                    pendingConsumer.accept(result);
                }
                return;
        }
    }
}
