package net.syronix.metatrader5.terminal;

/**
 * TerminalChat's listener of the terminal's command event (32766): the chat synchronizes its
 * messages with the service.
 */
final class MessageSubscriber implements AccountAllocListener {
    private final TerminalChat chat;

    MessageSubscriber(TerminalChat chat) {
        this.chat = chat;
    }

    @Override
    public void onEvent(int arg1, int arg2, Object obj) {
        chat.requestMessageSync();
    }
}
