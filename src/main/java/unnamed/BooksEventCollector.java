/*
 * Collects the books screen's event flow and acts only on OpenTradeCommand, passing its action and
 * flag to the fragment's trade source as it is now. emit never suspends and always returns Unit,
 * so collection goes on after every value.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import net.syronix.metatrader5.ui.books.BooksFragment;

/**
 * Handles the books screen's trade-model events (Parser.events): a one-click trade that may now
 * be opened ({@link OpenTradeCommand}) is sent through the screen's trade source, tracked when
 * its flag is set. Other events are not the books screen's.
 */
public final class BooksEventCollector implements FlowCollector<Object> {
    public final BooksFragment fragment;
    public final int kind;

    public BooksEventCollector(BooksFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        if (value instanceof OpenTradeCommand) {
            OpenTradeCommand command = (OpenTradeCommand) value;
            TradeSource source = fragment.getTradeSource();
            // When there is no trade source, the command is dropped, not queued.
            if (source != null) {
                source.sendAction(command.action, command.flag);
            }
        }
        return Unit.INSTANCE;
    }
}
