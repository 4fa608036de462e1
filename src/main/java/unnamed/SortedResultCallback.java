/*
 * Completion callback that merges a fetched list into pending items, then sorts and dispatches
 * them. On success, the fetched list is filtered by sortOrder through
 * TypedDelegate.filterDialogsByType and added to pendingItems. The whole list is sorted with
 * SortComparator mode 3, appended to results and passed to the TaggedCallback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SortedResultCallback implements Callback2 {

    public final ErrorReporter host;
    public final ArrayList pendingItems;
    public final byte sortOrder;
    public final ArrayList results;
    public final TaggedCallback callback;

    public SortedResultCallback(ErrorReporter errorReporter, ArrayList arrayList, int i, ArrayList arrayList2, TaggedCallback taggedCallback) {
        this.host = errorReporter;
        this.pendingItems = arrayList;
        // The int is narrowed to a byte, so values outside -128..127 wrap; for example, 200
        // becomes -56.
        this.sortOrder = (byte) i;
        this.results = arrayList2;
        this.callback = taggedCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        List list = (List) obj;
        TypedDelegate dialogsRepository = TypedDelegate.defaultInstance;
        ArrayList arrayList = this.pendingItems;
        if (list != null) {
            List list2 = TypedDelegate.filterDialogsByType(this.sortOrder, list);
            arrayList.addAll(list2);
        }
        // pendingItems and results are changed in place, so a second call adds its items again and
        // appends everything to what results already holds.
        Collections.sort(arrayList, new SortComparator((byte) 3));
        ArrayList arrayList2 = this.results;
        arrayList2.addAll(arrayList);
        this.callback.dispatchResult(arrayList2);
    }

    /**
     * A failed request adds nothing; the pending items are still sorted and dispatched.
     */
    @Override
    public final void onFailure(Exception e) {
        onSuccess(null);
    }
}
