/*
 * Fans publisher events out to the chat fragment. Every call first drops the event when the
 * fragment has no activity or no message adapter, then the kind fixed at construction picks the
 * handler. Kinds 0 to 2 call fragment methods. Kind 3 turns request results into toasts, and kind
 * 4 updates the header or leaves the screen. All toasts are long and use the fragment's activity
 * as their context.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatFragmentOld;
import net.syronix.metatrader5.R;

/**
 * The chat screen's listeners on the publisher's topics, one instance per topic, subscribed
 * between onStart and onStop. Kind 0 (topic 1039) follows the connection, which enables sending;
 * kind 1 (1040) reloads the message list; kind 2 (1008) registers the dialog once the dialog list
 * is in; kinds 3 and 4 (both 1020) handle dialog events: 3 the results of requests, 4 changes of
 * the dialog itself and of its subscription.
 */
public final class ChatCallback implements IndexedCallback {
    public final ChatFragmentOld fragment;
    public final byte kind;

    public ChatCallback(ChatFragmentOld fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onValueChanged(Object item, int event, int result) {
        ChatFragmentOld fragment = this.fragment;
        // getActivity gives null once the fragment is detached. The same check guards the toasts
        // below, which need that context.
        Context context = fragment.getActivity();
        // Events that arrive while the screen has no activity are dropped.
        if (context == null || fragment.messageAdapter == null) {
            return;
        }
        switch (kind) {
            case 0:
                fragment.refreshUnreadFlag();
                return;
            case 1:
                fragment.handleScrollAction(6, false);
                return;
            case 2:
                // A successful list update registers the dialog and scrolls to where the reader
                // left it.
                if (result == 0 && event != 0) {
                    fragment.refreshDialogState();
                    fragment.scrollToSavedPosition();
                }
                return;
            case 3:
                onRequestResult(context, item, event, result);
                return;
            // Any kind other than 0 to 3 lands here, not only kind 4.
            default:
                onDialogEvent(context, item, event, result);
        }
    }

    private void onRequestResult(Context context, Object item, int event, int result) {
        ChatFragmentOld fragment = this.fragment;
        switch (event) {
            case 6: {
                // A ban is reported only for private dialogs.
                ChatDialog dialog = fragment.chatController.engine.dialogById(fragment.chatId);
                // The dialog is looked up by the screen's chatId, not taken from item. If that
                // dialog is no longer known, no toast shows.
                if (result == -9 && dialog != null && dialog.type == 1) {
                    Toast.makeText(context, context.getString(R.string.chat_banned, dialog.name), Toast.LENGTH_LONG).show();
                }
                return;
            }
            case -2:
                // Event -2 shows its toast only when the result is also -2.
                if (result == -2) {
                    Toast.makeText(context, R.string.chat_unable_to_delete, Toast.LENGTH_LONG).show();
                }
                return;
            case 16:
                // Only result -9 is reported; other results of event 16 show nothing.
                if (result == -9) {
                    Toast.makeText(context, R.string.chat_not_all_banned, Toast.LENGTH_LONG).show();
                }
                return;
            case 17:
                // File upload result: -11 is a file too large.
                if (result < 0) {
                    // Any negative result shows a toast: for example, -11 shows the size message
                    // and -3 the general upload error.
                    Toast.makeText(context, result == -11 ? R.string.chat_upload_error_size : R.string.chat_upload_error, Toast.LENGTH_LONG).show();
                }
                return;
            // Other request events are ignored.
            default:
        }
    }

    private void onDialogEvent(Context context, Object item, int event, int result) {
        ChatFragmentOld fragment = this.fragment;
        switch (event) {
            case 0:
            case 1:
                // The dialog itself changed: its title, its members or the user's rights.
                fragment.updateSubtitle();
                fragment.updateSubscribeVisibility();
                return;
            case 14:
                // The shown dialog was left or deleted: the screen closes.
                if (result > 0 && item instanceof ChatDialog && ((ChatDialog) item).id == fragment.chatId) {
                    NavHostFragment.findNavController(fragment).popBackStack();
                }
                return;
            case 23: {
                // Subscription result; the payload is the subscribed dialog's id.
                long subscribed = item instanceof Long ? (Long) item : 0L;
                Toast.makeText(context, result != 0 && subscribed != 0 ? R.string.chat_subscribe_success : R.string.chat_subscribe_error, Toast.LENGTH_LONG).show();
                // Refreshed after either outcome, so the subscribe button follows the new state.
                fragment.updateSubscribeVisibility();
                return;
            }
            default:
        }
    }
}
