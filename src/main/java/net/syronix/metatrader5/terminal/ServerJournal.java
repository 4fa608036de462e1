/*
 * Sends text to a native journal; log always passes flags 0.
 */
package net.syronix.metatrader5.terminal;

public final class ServerJournal {
    private final native void add(int flags, String text);

    public final void log(String text) {
        add(0, text);
    }
}
