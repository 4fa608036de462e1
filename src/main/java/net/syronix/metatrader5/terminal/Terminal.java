/*
 * Keeps the app's single Terminal, which adds a Mailbox and a Book to what it inherits, in a
 * static holder. getInstance reads the holder's value while holding the holder's lock and returns
 * null when no terminal is stored. getCertificates returns that same object.
 */
package net.syronix.metatrader5.terminal;

import android.content.Context;

import unnamed.CoroutineOwner;

public final class Terminal extends TerminalSpreads {
    public static final CoroutineOwner instanceHolder = new CoroutineOwner((byte) 8);
    public static boolean enabled = true;
    public final Mailbox mailbox = new Mailbox();
    public final Book book = new Book();

    public native void shutdownDatabases();

    public static native void initialize(Context context);

    public static Terminal getInstance() {
        final CoroutineOwner holder = instanceHolder;
        Terminal terminal;
        synchronized (holder.lock) {
            terminal = (Terminal) holder.value;
        }
        return terminal;
    }

    /**
     * The certificate side of the terminal: the terminal itself, null while there is none.
     */
    public static TerminalCertificates getCertificates() {
        return getInstance();
    }
}
