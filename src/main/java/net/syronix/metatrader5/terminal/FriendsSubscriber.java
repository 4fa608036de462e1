/*
 * Connects the event to TerminalChat: on each event it attaches the chat to its own context again.
 * Only when that returns true does it ask for the friends list; the event's arguments play no
 * part.
 */
package net.syronix.metatrader5.terminal;

import unnamed.EventListener;

/**
 * TerminalChat's listener of the push id event (1009): with a new machine id the chat takes up the
 * tokens again and, once authorized, asks the service for its friends list.
 */
final class FriendsSubscriber implements EventListener {
    private final TerminalChat chat;

    FriendsSubscriber(TerminalChat chat) {
        this.chat = chat;
    }

    @Override
    public void onEvent(Object obj, int arg1, int arg2) {
        if (chat.attachContext(chat.context)) {
            chat.requestFriendsList();
        }
    }
}
