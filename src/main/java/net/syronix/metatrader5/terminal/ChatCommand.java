/*
 * A mutable request record for the chat worker. equals and hashCode cover all six fields, so a
 * queue or a set can recognise a request that is already waiting.
 */
package net.syronix.metatrader5.terminal;

import java.util.Objects;

/**
 * One request of TerminalChat's worker: the url to call, the HTTP method (GET unless set) and the
 * text to post, the type that tells the worker how to read the answer, and the chat login it is
 * about. Equal commands are queued only once.
 */
final class ChatCommand {
    final byte kind;
    String url;
    String method;
    String text;
    String login;
    int type;

    ChatCommand(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatCommand)) {
            return false;
        }
        ChatCommand other = (ChatCommand) obj;
        // Null fields compare equal to each other through Objects.equals, so two commands that
        // both have no text and match on everything else are duplicates.
        return this.kind == other.kind && this.type == other.type && Objects.equals(this.url, other.url)
                && Objects.equals(this.method, other.method) && Objects.equals(this.text, other.text)
                && Objects.equals(this.login, other.login);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals. Because every field except kind can change, a command
        // must not be changed while it sits in a hashed collection.
        return Objects.hash(this.kind, this.url, this.method, this.text, this.login, this.type);
    }
}
