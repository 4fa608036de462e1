/*
 * Handles the channels screen's toolbar by kind. It works both as a ChangeListener through
 * onAction and as a one-argument function through invoke, which always returns Unit.
 */
package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.syronix.channels.ChatDialogsFragmentChannels;
import net.syronix.metatrader5.R;

/**
 * The toolbar actions of the channels screen (ChatToolbar); the kind picks the action: 0 the
 * avatar tapped (the chat profile sheet), 1 the add icon tapped (the chat creation screens), 2 the
 * search text changed (the dialogs are searched for it), 3 the search opened or closed (the found
 * dialogs show in place of the list, or the list comes back).
 */
public final class DialogsClickListener implements ChangeListener, Function1 {
    public final ChatDialogsFragmentChannels fragment;
    public final byte kind;

    public DialogsClickListener(ChatDialogsFragmentChannels fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onAction() {
        // Only kind 0 acts here; the other kinds reach their actions through invoke.
        if (kind == 0) {
            fragment.showChatActions();
        }
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 1:
                // The creation screens open in the pane of the dialogs list, on a tablet in the dialog container.
                fragment.navigator.navigate(DisplayUtils2.densityChecked ? R.id.content_dialog : R.id.content, R.id.chat_create, null, null);
                break;
            case 2:
                // The value must be the search text; any other type fails the cast.
                fragment.adapterFactory.search((String) value);
                break;
            case 3:
                // The value must be a Boolean for the cast to succeed.
                fragment.adapterFactory.setActive((Boolean) value);
                break;
            default:
                // Kind 0 and any unlisted kind land here; onAction acts only for kind 0, so other
                // kinds do nothing.
                onAction();
                break;
        }
        return Unit.INSTANCE;
    }
}
