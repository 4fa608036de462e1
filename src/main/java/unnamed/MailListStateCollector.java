/*
 * A flow collector that passes each emitted value to the mail list fragment, choosing the fragment
 * method by kind.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.ui.mail.MailListFragment;

/**
 * Collects one state of the mailbox view model into the mail list screen, by kind: 0 the mail
 * rows (shown in the list), 1 the server of the connected account (its name shown as the
 * toolbar's subtitle, none while there is no server).
 */
public final class MailListStateCollector implements FlowCollector<Object> {
    public final MailListFragment fragment;
    public final byte kind;

    public MailListStateCollector(MailListFragment fragment, int kind) {
        this.fragment = fragment;
        // Narrowed to a byte. Only 0 is told apart, so every other kind takes the server branch.
        this.kind = (byte) kind;
    }

    @Override
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        switch (kind) {
            case 0:
                // The value is cast without a check, to a List here and to a ServerRecord below; a
                // value of another type throws ClassCastException.
                fragment.showMessages((List) value);
                break;
            default:
                ServerRecord server = (ServerRecord) value;
                fragment.setSubtitle(server != null ? server.name : null);
                break;
        }
        // Returns Unit directly and never suspends.
        return Unit.INSTANCE;
    }
}
