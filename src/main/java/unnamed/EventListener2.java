/*
 * Holds nothing but its kind: each event only formats its two int arguments into one journal line,
 * and the event object is ignored.
 */
package unnamed;

import net.syronix.tools.Journal;

/**
 * Publisher listener that holds no owner; the kind picks its reaction. Kind 1 takes the terminal's
 * certificate check of a connection (topic 1036) and writes its result to the journal.
 */
public final class EventListener2 implements EventListener {
    public final byte kind;

    public EventListener2(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onEvent(Object obj, int arg1, int arg2) {
        // Any kind other than 1 matches no case, so its events do nothing.
        switch (this.kind) {
            case 1:
                Journal.add("Terminal", "Certificate check: result " + arg1 + ", " + arg2);
                break;
        }
    }
}
