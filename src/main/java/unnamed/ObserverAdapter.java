/*
 * One observer class serves several screens. The kind fixed at construction picks the branch in
 * onChanged, and target is cast there. A wrong target fails with ClassCastException on the first
 * value, and an unknown kind throws IllegalStateException.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.List;

import net.syronix.channels.ChatFragmentOld;

/**
 * An observer of a screen's live value; kind picks what the value updates, and target must be the
 * type that branch casts to. Kind 2: the value handed to a callback. Kind 10: the picked attachments into their list adapter. Kind 11: the
 * sending state of the chat screen, which keeps the send button disabled while a message is on
 * its way.
 */
public final class ObserverAdapter implements Observer<Object> {
    public final Object target;
    public final byte kind;

    public ObserverAdapter(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 2:
                ((kotlin.jvm.functions.Function1) target).invoke(value);
                return;
            case 10:
                ((ListAdapterBase) target).setItems((List) value);
                return;
            case 11: {
                ChatFragmentOld fragment = (ChatFragmentOld) target;
                View sendButton = fragment.sendButton;
                if (sendButton != null) {
                    // Otherwise the button follows the connection, as refreshUnreadFlag sets it.
                    sendButton.setEnabled(!Boolean.TRUE.equals(value) && fragment.unreadIndicatorVisible);
                }
                return;
            }
            default:
                throw new IllegalStateException("No observer of kind " + kind);
        }
    }
}
