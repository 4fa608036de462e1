/*
 * Binds the chat screen's views to a ChatAttachmentsViewModel. The constructor looks up views into
 * a 15-slot array through the static id map, keeps the attachment list, text input and send
 * button, and schedules a first bind. executeBindings then acts on the dirty bits. The first pass
 * wires the send button and a text watcher that copies typing into the model and its draft. Each
 * pass that has a model copies the model's text into the input and sets the attachment list's
 * visibility from the model.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import net.syronix.channels.ChatTimeSpacer;
import net.syronix.channels.Toolbar;
import net.syronix.metatrader5.R;

public final class ChatBinding extends DataBinding {
    // Maps view ids to their slot in the bound views array
    public static final SparseIntArray viewIds;
    public ChatAttachmentsViewModel viewModel;
    public final RecyclerView attachmentList;
    public final EditText textInput;
    public final ImageButton sendButton;
    /**
     * Bit flags of what must be rebound. executeBindings reads and clears them together under the
     * object lock.
     */
    public long dirtyFlags;
    public final ClickDispatcher3 quoteCallback;
    public final MultiRoleHolder subscribeCallback;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.record_chat_quote, 6);
        viewIds.put(R.id.toolbar, 7);
        viewIds.put(R.id.empty_list_message, 8);
        viewIds.put(R.id.content_list, 9);
        viewIds.put(R.id.top_message_time, 10);
        viewIds.put(R.id.button_subscribe, 11);
        viewIds.put(R.id.bottom_bar, 12);
        viewIds.put(R.id.attach, 13);
        viewIds.put(R.id.bottom_spacer, 14);
    }

    public ChatBinding(final View view) {
        this(view, bindViews(view));
    }

    private ChatBinding(final View view, final Object[] views) {
        super(view);
        final ImageButton imageButton = (ImageButton) views[13];
        final RecyclerView recyclerView = (RecyclerView) views[3];
        final LinearLayout bottomBar = (LinearLayout) views[12];
        final View bottomSpacer = (View) views[14];
        final Button subscribeButton = (Button) views[11];
        final RecyclerView contentList = (RecyclerView) views[9];
        final LinearLayout emptyListMessage = (LinearLayout) views[8];
        final EditText editText = (EditText) views[4];
        final View quoteView = (View) views[6];
        final ImageButton button = (ImageButton) views[5];
        final Toolbar toolbar = (Toolbar) views[7];
        final ChatTimeSpacer topMessageTime = (ChatTimeSpacer) views[10];
        this.attachmentList = recyclerView;
        this.textInput = editText;
        this.sendButton = button;
        this.dirtyFlags = -1L;
        this.attachmentList.setTag((Object) null);
        ((ConstraintLayout) views[0]).setTag((Object) null);
        ((LinearLayout) views[1]).setTag((Object) null);
        ((FrameLayout) views[2]).setTag((Object) null);
        this.textInput.setTag((Object) null);
        this.sendButton.setTag((Object) null);
        // Stores this binding on the root view under the dataBinding id.
        view.setTag(R.id.dataBinding, (Object) this);
        this.quoteCallback = new ClickDispatcher3(this, (byte) 6);
        this.subscribeCallback = new MultiRoleHolder(this, (byte) 4);
        synchronized (this) {
            // Only bit 8 is set after construction, so the first executeBindings wires the
            // listeners. Since 8 falls inside the mask 12, that pass also pushes any model text.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    /**
     * Bit 8 is the first bind, which sets the send listener and the text watcher. Bit 4 is a new
     * view model: its text goes into the input, and the attachment row shows only while there are
     * attachments.
     */
    @Override
    public void executeBindings() {
        final long dirty;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means flags set during this pass
            // wait for the next pass instead of being lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((dirty & 8L) != 0) {
            this.sendButton.setOnClickListener(this.quoteCallback);
            this.textInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                }

                // Typed text goes back into the view model and its draft, so a send takes it.
                @Override
                public void afterTextChanged(Editable editable) {
                    final ChatAttachmentsViewModel model = viewModel;
                    // Edits made before a model with a chat id is set are not stored anywhere.
                    if (model == null || model.getChatId() == null) {
                        return;
                    }
                    final String text = editable.toString();
                    // Writing only on a real change keeps the model from being set again with text
                    // it already holds.
                    if (!TextUtils.equals(text, model.text.getValue())) {
                        model.text.setValue(text);
                    }
                    // The draft is updated on every edit, even when the model's text already
                    // matched.
                    model.getOrCreateDraft().text = text;
                }
            });
        }
        final ChatAttachmentsViewModel model = this.viewModel;
        if ((dirty & 12L) != 0 && model != null) {
            final String text = model.text.getValue();
            // setText would reset the cursor and fire the watcher again, so it runs only when the
            // model's text differs from what is shown.
            if (!TextUtils.equals(text, this.textInput.getText())) {
                this.textInput.setText(text);
            }
            final Boolean hasAttachments = model.hasAttachments.getValue();
            // A null hasAttachments value counts as false and hides the list.
            this.attachmentList.setVisibility(hasAttachments != null && hasAttachments ? View.VISIBLE : View.GONE);
        }
    }

    private static Object[] bindViews(final View view) {
        // Fifteen slots cover the highest index read in the constructor, 14.
        final Object[] views = new Object[15];
        DataBinding.mapBindings(view, views, viewIds, true);
        return views;
    }
}
