/*
 * On a long click, shows a one-item dialog whose only choice copies the message's payload text to
 * the clipboard through SystemServices. No other part of the message is used.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import net.syronix.channels.ChatFragmentOld;
import net.syronix.channels.ChatMessage;
import net.syronix.metatrader5.R;

/**
 * Long click on a message row of the old chat screen: as the read-only menu of the other chat
 * screens, it offers to copy the message's text. A message without text gets no menu.
 */
public final class MessageClickHandler implements ChatEventListener {
    public final ChatFragmentOld fragment;

    public MessageClickHandler(ChatFragmentOld fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMessageLongClick(ChatMessage message) {
        // getActivity returns null once the fragment is detached; the click is then ignored rather
        // than building a dialog without a context.
        final Context context = fragment.getActivity();
        // Read before the dialog opens, so the text copied later is the payload as it was at the
        // long click.
        final String text = message.getPayload();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The item listener ignores which, because the list holds a single entry.
        new AlertDialog.Builder(context)
                .setItems(new CharSequence[]{context.getString(R.string.copy)},
                        (dialog, which) -> new SystemServices(context).copyToClipboard(text))
                .show();
    }
}
