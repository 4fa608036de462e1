package unnamed;

import android.net.Uri;

import net.syronix.channels.ChatMessagesFragment;
import androidx.core.util.Consumer;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.paging.AsyncPagingDataDiffer;
import androidx.paging.PagingData;

/**
 * In mode 0, o is PagingData for the messages adapter. In any other mode, o is a Uri whose string
 * form is dispatched to the chat view model.
 */
public final class ChatMessageCallback implements Consumer {
    public final byte mode;
    public final ChatMessagesFragment fragment;

    public ChatMessageCallback(final ChatMessagesFragment fragment, final byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.mode) {
            case 0: {
                final PagingData pageData = (PagingData)o;
                pageData.getClass();
                final ChatMessageAdapter adapter = this.fragment.messagesAdapter;
                // Page data that arrives before the adapter exists is dropped.
                if (adapter != null) {
                    final LifecycleOwner owner = this.fragment.getViewLifecycleOwner();
                    // the view's lifecycle scope runs the submission
                    owner.getClass();
                    final Lifecycle lifecycle = owner.getLifecycle();
                    lifecycle.getClass();
                    final AsyncPagingDataDiffer differ = adapter.pager;
                    differ.getClass();
                    // a newer submission supersedes any still pending one
                    differ.submitData(lifecycle, pageData);
                }
                return;
            }
            default: {
                final Uri uri = (Uri)o;
                uri.getClass();
                this.fragment.getChatViewModel().addAttachment(new TokenPair(uri.toString(), null));
                return;
            }
        }
    }
}
