/*
 * Dispatches a dialog click to an action chosen by the kind byte, acting on the target stored at
 * construction. The TradeListener constructor fixes kind at 1 and holds the listener only weakly,
 * so once the listener is collected a click does nothing. The Fragment constructor accepts any
 * kind. For kind 3 the which argument chooses between the camera, the file chooser and clearing
 * the photo.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import net.syronix.metatrader5.ui.chat.ChatLoginDialog;
import net.syronix.channels.ChatPropertiesFragment;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalHistory;
import net.syronix.metatrader5.ui.accounts.fragments.AccountsFragment;
import net.syronix.ui.Publisher;

/**
 * One listener serves several dialogs; kind decides both the action and the target's type. 0 is
 * AccountsFragment, 1 a weakly held TradeListener, 2 ChatLoginDialog, 3 ChatPropertiesFragment,
 * and any other value FingerprintDialogFragment, whose negative-button branch is kept out with that
 * class (DialogClickHandlerLibraryRoles). A target that does not match its kind fails with
 * ClassCastException.
 */
public final class DialogClickHandler implements android.content.DialogInterface.OnClickListener {
    public final byte kind;
    public final Object target;

    public DialogClickHandler(TradeListener tradeListener) {
        this.kind = (byte) 1;
        // Held weakly so that the dialog's listener does not keep the TradeListener reachable.
        this.target = new WeakReference<>(tradeListener);
    }

    public DialogClickHandler(Fragment fragment, byte kind) {
        this.kind = kind;
        this.target = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            // The fragment is told first. Then, if a Terminal instance exists, the
            // trade-notification setting is inverted (enabled becomes disabled) and event 5 is
            // published. With no instance, only the fragment call happens.
            case 0:
                ((AccountsFragment) this.target).onTradeNotificationsToggled();
                TerminalHistory terminal = Terminal.getInstance();
                if (terminal != null) {
                    terminal.enableTradeNotification(!terminal.tradeNotificationEnabled());
                    Publisher.publish(5);
                    return;
                }
                return;
            case 1:
                // onResult(true) is reached only while the listener is still reachable; otherwise
                // the click is ignored.
                if (((WeakReference) this.target).get() != null) {
                    ((TradeListener) ((WeakReference) this.target).get()).onResult(true);
                    return;
                }
                return;
            case 2:
                ChatLoginDialog chatLoginDialog = (ChatLoginDialog) this.target;
                EditText editText = chatLoginDialog.loginLayout.getEditText();
                // The keyboard is hidden only when the login layout has an edit text.
                if (editText != null) {
                    KeyboardUtils.hide(chatLoginDialog.i0(), editText);
                    return;
                }
                return;
            case 3:
                ChatPropertiesFragment chatPropertiesFragment = (ChatPropertiesFragment) this.target;
                // which 0 takes a photo, 1 opens the file chooser for any MIME type, and 2 sets a
                // null photo with the chat title and refreshes the views. Other values are
                // ignored. Both pickers use the same request id.
                if (which != 0) {
                    if (which != 1) {
                        if (which == 2) {
                            chatPropertiesFragment.setPhoto(null, chatPropertiesFragment.getChatTitle());
                            chatPropertiesFragment.refreshViews();
                            return;
                        }
                        return;
                    }
                    FileChooser.pickFile(chatPropertiesFragment, R.id.chat_request_camera_attachment, "*/*");
                    return;
                }
                FileChooser.takePhoto(R.id.chat_request_camera_attachment, chatPropertiesFragment);
                return;
        }
    }
}
