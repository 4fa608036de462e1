/*
 * Shared long-click listener whose kind byte selects the target type and the reaction; the target
 * must match the kind or the cast throws ClassCastException.
 */
package unnamed;

import android.view.View;

import java.lang.ref.Reference;

import net.syronix.channels.ChatMessage;

public final class ViewLongClickListener implements View.OnLongClickListener {
    public final byte kind;
    public final Object target;

    public ViewLongClickListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        byte kind = this.kind;
        boolean z = false;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    // Kind 0 forwards the holder's current message to its loader when both exist,
                    // and always consumes the click.
                    ChatMessageViewHolder2 holder = (ChatMessageViewHolder2) target;
                    ChatEventListener loader = holder.loader;
                    if (loader != null) {
                        ChatMessage message = holder.currentMessage;
                        if (message != null) {
                            loader.onMessageLongClick(message);
                        }
                    }
                    return true;
                }
            case 1:
                {
                    TradeHistoryAdapter adapter = (TradeHistoryAdapter) target;
                    ClickListener listener = adapter.headerHelper;
                    if (listener != null) {
                        listener.onLongClick(view);
                    }
                    // Kind 1 consumes the click only when the adapter has a headerHelper, which is
                    // read again after the call.
                    return adapter.headerHelper != null ? true : z;
                }
            default:
                {
                    // Any other kind reacts only in QUOTES mode, and only if the reference still
                    // holds a listener; only then is the click consumed.
                    SymbolSelectionAdapter selectionAdapter = (SymbolSelectionAdapter) target;
                    if (selectionAdapter.state.mode == ListMode.QUOTES) {
                        Reference ref = selectionAdapter.listenerRef;
                        if (ref != null) {
                            ViewEventListener listener = (ViewEventListener) ref.get();
                            if (listener != null) {
                                listener.onLongClick(view);
                                z = true;
                            }
                        }
                    }
                    return z;
                }
        }
    }
}
