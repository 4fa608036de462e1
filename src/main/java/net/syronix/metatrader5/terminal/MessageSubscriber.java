/*
 * Every event, whatever its arguments, leads to exactly one requestMessageSync call on the chat
 * fixed at construction.
 */
package net.syronix.metatrader5.terminal;

import unnamed.EventListener;

/**
 * TerminalChat's listener of the terminal's command event (32766): the chat synchronizes its
 * messages with the service.
 */
final class MessageSubscriber implements EventListener {
    private final TerminalChat chat;

    MessageSubscriber(TerminalChat chat) {
        this.chat = chat;
    }

    @Override
    public void onEvent(Object obj, int arg1, int arg2) {
        chat.requestMessageSync();
    }
}
