/*
 * Routes chat-screen callbacks to a fragment held as a plain Object and cast again in every
 * method. kind changes behaviour only in show (quoted message or chosen message) and onCancel
 * (clear the forward or scroll). accept and bind act the same for every kind. show records
 * pendingScrollId before it asks the fragment to scroll, and scrolling depends on the fragment's
 * recyclerView and layoutManager being set.
 */
package unnamed;

import net.syronix.channels.ChatMessagesFragment;

/**
 * Callbacks of the chat messages screen, one class for several roles told apart by kind; the
 * target is the ChatMessagesFragment.
 * 0: a message's quote was clicked (show), the quoted message is brought into view.
 * 1: the link preview of a message was clicked (accept), the link opens in a browser.
 * 2: the forwarded-message block was closed (onCancel), the draft forwards nothing.
 * 3: the new-messages marker was clicked (onCancel), the list goes to the newest message.
 * 9: a message was chosen in the ChatMessageDialog (show), it is brought into view.
 * 10: the chat partner's state arrived (bind), the toolbar menu is rebuilt.
 */
public final class MenuBinder {
    /**
     * Set once; only the values 0 (in show) and 2 (in onCancel) are tested, and every other kind
     * takes the else path.
     */
    public final byte kind;
    /**
     * Each method casts this to ChatMessagesFragment, so an object of any other type throws
     * ClassCastException on the first callback.
     */
    public final Object target;

    public MenuBinder(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void show(ChatMessage2 message) {
        ChatMessagesFragment fragment = (ChatMessagesFragment) target;
        // Kind 0 gets the message that holds the quote; kind 9 the chosen message itself.
        ChatMessage2 shown = kind == 0 ? message.quote : message;
        // With kind 0 and a message that quotes nothing, shown is null and nothing scrolls.
        if (shown == null) {
            return;
        }
        // Stays pending until its page is loaded; scrollToMessage clears it once found.
        fragment.pendingScrollId = shown.id;
        // Passes the fragment's own layout manager and list, so the scroll acts on the list the
        // fragment is showing.
        fragment.scrollToMessage(fragment.layoutManager, fragment.recyclerView, shown.id);
    }

    public final void accept(String url) {
        ChatMessagesFragment fragment = (ChatMessagesFragment) target;
        // Null or empty links are ignored.
        if (url != null && !url.isEmpty()) {
            KeyboardUtils.openUrl(fragment.requireContext(), url);
        }
    }

    public final void onCancel() {
        ChatMessagesFragment fragment = (ChatMessagesFragment) target;
        if (kind == 2) {
            // Only the draft's forward is cleared in the view model; the list position stays where
            // it is.
            fragment.getViewModel().clearForward();
        } else if (fragment.recyclerView != null) {
            // Position 0 holds the newest message.
            fragment.recyclerView.scrollToPosition(0);
        }
    }

    /**
     * The Boolean is not read, so true, false or null each rebuild the menu.
     */
    public final void bind(Boolean result) {
        ((ChatMessagesFragment) target).updateOptionsMenu();
    }
}
