package unnamed;

import android.net.Uri;

import net.syronix.channels.ChatMessagesFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleKt;

/**
 * In mode 0, o is PageData for the messages adapter. In any other mode, o is a Uri whose string
 * form is dispatched to the chat view model.
 */
public final class ChatMessageCallback implements Callback4 {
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
                final PageData pageData = (PageData)o;
                pageData.getClass();
                final ChatMessageAdapter adapter = this.fragment.messagesAdapter;
                // Page data that arrives before the adapter exists is dropped.
                if (adapter != null) {
                    final LifecycleOwner owner = this.fragment.getViewLifecycleOwner();
                    // the view's lifecycle scope runs the submission
                    owner.getClass();
                    final Lifecycle lifecycle = owner.getLifecycle();
                    lifecycle.getClass();
                    final PagingDiffer differ = adapter.pager;
                    differ.getClass();
                    // a newer submission supersedes any still pending one
                    final int submitId = differ.submitDataId.incrementAndGet();
                    CoroutineBuilders.launch(LifecycleKt.getCoroutineScope(lifecycle), null, null, new SubmitDataTask(differ, submitId, pageData, null, (byte)0), 3);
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
