/*
 * Handles three click actions, picked by the kind byte. The dialog constructor sets kind 0 or 1,
 * which send an analytics event and navigate to the stored destination. The wrapper constructor
 * fixes kind 2 and prebuilds an ActionItem that onClick hands to the wrapper's window callback.
 * owner and payload are typed Object and cast in onClick, so each kind must come from the
 * constructor that stores matching types.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

import net.syronix.channels.ChatLoginDialog;

public final class ChatLoginClickListener implements View.OnClickListener {
    public final byte kind;
    public final Object owner;
    public final Object payload;

    public ChatLoginClickListener(androidx.appcompat.widget.m wrapper) {
        this.kind = (byte) 2;
        this.owner = wrapper;
        Context context = wrapper.a.getContext();
        CharSequence title = wrapper.h;
        // The item is built once per listener, with context and title copied from the wrapper at
        // construction, so a title reassigned on the wrapper later is not reflected.
        ActionItem item = new ActionItem();
        item.numericModifiers = 4096;
        item.alphabeticModifiers = 4096;
        item.iconTintList = null;
        item.iconTintMode = null;
        item.hasIconTint = false;
        item.hasIconTintMode = false;
        item.flags = 16;
        item.context = context;
        item.title = title;
        this.payload = item;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                ChatLoginDialog chatLoginDialog = (ChatLoginDialog) owner;
                // getClass() makes a null analytics object fail with NullPointerException before
                // the event is sent.
                chatLoginDialog.analytics.getClass();
                TerminalHelper.sendFintezaEvent("MQL5 Signin Link Registration Click");
                chatLoginDialog.navigator.navigate((NavigationController) payload, true);
                return;
            case 1:
                ChatLoginDialog loginDialog = (ChatLoginDialog) owner;
                loginDialog.analytics.getClass();
                TerminalHelper.sendFintezaEvent("MQL5 Register Link Signin Click");
                // Differs from kind 0 only in the event text and the false flag passed to
                // navigate.
                loginDialog.navigator.navigate((NavigationController) payload, false);
                return;
            default:
                androidx.appcompat.widget.m wrapper = (androidx.appcompat.widget.m) owner;
                Window.Callback callback = wrapper.k;
                // Any kind other than 0 or 1 lands here, and nothing happens unless the callback
                // is set and the wrapper's l is true.
                if (callback != null && wrapper.l) {
                    callback.onMenuItemSelected(0, (ActionItem) payload);
                    return;
                }
                return;
        }
    }

    public ChatLoginClickListener(ChatLoginDialog chatLoginDialog, NavigationController destination, byte kind) {
        this.kind = kind;
        this.owner = chatLoginDialog;
        this.payload = destination;
    }
}
