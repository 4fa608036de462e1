/*
 * Resumes a coroutine continuation with a LoadPage built from a loaded list, with the page's form
 * chosen by kind. Both forms pass Integer.MIN_VALUE for the last two LoadPage arguments.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import java.util.List;
import java.util.Objects;

public final class ListUpdatePublisher implements ActionCallback3 {
    public final byte kind;
    public final Continuation continuation;

    public ListUpdatePublisher(Continuation continuation, byte b) {
        this.kind = b;
        this.continuation = continuation;
    }

    @Override
    public final void onResult(Object obj) {
        byte kind = this.kind;
        Continuation continuation = this.continuation;
        switch (kind) {
            case 0:
                List list = (List) obj;
                Long l = null;
                // An empty list leaves the key null; otherwise the key is the last item's id, so
                // for items with ids 4 and 9 it is 9. Every item is cast to Identifiable.
                if (!list.isEmpty()) {
                    l = Long.valueOf(((Identifiable) list.get(list.size() - 1)).getId());
                }
                // This form also passes -2L as the second argument.
                continuation.d(new LoadPage(list, -2L, l, Integer.MIN_VALUE, Integer.MIN_VALUE));
                return;
            default:
                List list2 = (List) obj;
                // A null list makes requireNonNull throw before the continuation is resumed.
                continuation.d(new LoadPage(Objects.requireNonNull(list2), null, null, Integer.MIN_VALUE, Integer.MIN_VALUE));
                return;
        }
    }
}
