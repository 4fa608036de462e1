package unnamed;

import java.util.ArrayList;

// Dead roles of ResultConsumer moved out of it (decision 17): kind 1 and the default branch of
// accept, copies of androidx.core font-request internals (typeface results, pending replies) that
// nothing in the project constructs. Kept out of the build. Moved verbatim, inside the method and
// switch they stood in, with the fields they read declared as in ResultConsumer.
final class ResultConsumerLibraryRoles {
    byte kind;
    Object target;

    public final void accept(Object obj) {
        switch (this.kind) {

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
