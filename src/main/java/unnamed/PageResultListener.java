/*
 * Turns a list of server messages into a Paging page and resumes the suspended load with it. Both
 * kinds take the first message's id as the page's previous key. Kind 0 also takes the last id as
 * its next key. Kind 1 leaves the next key null, which Paging reads as the end in that direction.
 */
package unnamed;

import androidx.paging.PagingSource;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Hands the messages the chat server sent for a page request to the waiting page load. Kind 0
 * answers the first load (no local messages): its first and last message ids are the keys for
 * paging in each direction, as for a first load from local messages. Kind 1 answers a request for
 * the messages newer than the first one shown: the newest of them is the key for the next such
 * request, and none means there is nothing newer for now.
 */
public final class PageResultListener implements ActionCallback3 {
    public final Continuation resultSink;
    public final byte kind;

    public PageResultListener(Continuation resultSink, byte kind) {
        this.resultSink = resultSink;
        this.kind = kind;
    }

    @Override
    public final void onResult(Object value) {
        List<Identifiable> messages = (List<Identifiable>) value;
        // An empty list gives null here, so paging stops in that direction too.
        Long first = messages.isEmpty() ? null : messages.get(0).getId();
        if (kind == 0) {
            Long last = messages.isEmpty() ? null : messages.get(messages.size() - 1).getId();
            // For ids 10, 11 and 12 the page gets 10 as its previous key and 12 as its next.
            // Integer.MIN_VALUE is Paging's value for an unknown count of items before and after.
            resultSink.resumeWith(new PagingSource.LoadResult.Page(messages, first, last, Integer.MIN_VALUE, Integer.MIN_VALUE));
        } else {
            resultSink.resumeWith(new PagingSource.LoadResult.Page(messages, first, null, Integer.MIN_VALUE, Integer.MIN_VALUE));
        }
    }
}
