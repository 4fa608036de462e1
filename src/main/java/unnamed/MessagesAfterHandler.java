/*
 * Turns a loaded message list into a paging page of the messages after afterId and resumes the
 * waiting coroutine with it. If a message has id afterId, only the messages after it are kept. If
 * no message matches, the whole list is used. The next key is the id of the last kept message.
 */
package unnamed;

import androidx.paging.PagingSource;

import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;

public final class MessagesAfterHandler implements ActionCallback3 {

    public final long afterId;
    public final int minCount;
    public final Continuation resultSink;

    public MessagesAfterHandler(long afterId, int minCount, Continuation resultSink) {
        this.afterId = afterId;
        this.minCount = minCount;
        this.resultSink = resultSink;
    }

    @Override
    public final void onResult(Object value) {
        List<Identifiable> messages = (List<Identifiable>) value;
        int index = 0;
        while (index < messages.size()) {
            if (messages.get(index).getId() == (this.afterId)) {
                // afterId is the last item and the page holds at least minCount: nothing newer
                // exists, so an empty page with no keys is sent.
                if (index == messages.size() - 1 && messages.size() >= this.minCount) {
                    resultSink.resumeWith(new PagingSource.LoadResult.Page(new ArrayList<>(), null, null, 0, 0));

                    return;
                }

                // Drops afterId's message and everything before it: ids [3,4,5] with afterId 4
                // leave [5], and the next key becomes 5.
                messages = new ArrayList<>(messages.subList(++index, messages.size()));

                break;
            }

            index++;
        }

        // An empty list gives a null next key, which the Paging library reads as no further pages.
        final Long last = !messages.isEmpty() ?
                Long.valueOf(messages.get(messages.size() - 1).getId()) :
                null
        ;

        // Integer.MIN_VALUE is the Paging library's value for an unknown count of items before and
        // after.
        resultSink.resumeWith(new PagingSource.LoadResult.Page(messages, null, last, Integer.MIN_VALUE, Integer.MIN_VALUE));
    }

}
