/*
 * Stand-in for the native method of net.syronix.metatrader5.terminal.ServerJournal (lines sent to
 * the trade server's journal), for the Robolectric host: stored in the server's records
 * (stubs.terminal.Records) and copied to the terminal's own journal.
 */
package stubs.terminal.shadows;

import net.syronix.metatrader5.terminal.ServerJournal;
import net.syronix.tools.Journal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ServerJournal.class)
public class ShadowServerJournal {
    @Implementation
    protected static void add(int flags, String text) {
        if (text == null)
            return;
        Core.server().records.journal(flags, text);
        Journal.add("Server", text);
    }
}
