/*
 * A long-press handler. It picks a message from the holder by kind, copies the message's text to
 * the clipboard under the label "message", and shows a short confirmation toast.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import net.syronix.metatrader5.R;

/**
 * A long press in a message row (ChatMessageViewHolder) copies a message's text, as the chat
 * screens' copy action does: kind 0 on the row and 1 on the text take the row's message, kind 2 on
 * the quote takes the quoted message. A message without text leaves the press to the view.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final ChatMessageViewHolder holder;
    public final byte kind;

    public LongClickListener(ChatMessageViewHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The holder's current message is read at press time, so a recycled row copies what it
        // shows now.
        ChatMessage2 message = holder.current;
        if (message != null && kind == 2) {
            // Only kind 2 switches to the quote. Every other kind takes the row's message, not
            // only 0 and 1.
            message = message.quote;
        }
        if (message == null || TextUtils.isEmpty(message.text)) {
            return false;
        }
        Context context = view.getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service, the press is also left unhandled and no toast is shown.
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("message", message.text));
        Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
        return true;
    }
}
