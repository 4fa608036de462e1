/*
 * A zero-argument function. It resolves symbol through terminal when it runs, not when it is
 * built, and then calls listener.onSelected with the SymbolInfo.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.SymbolInfo;

/**
 * An action of a record's menu: hands the record's symbol, as the terminal describes it, to the
 * listener that opens its chart or a new order. A symbol the terminal does not know is dropped.
 */
public final class SymbolPickAction implements Function0<Object> {
    public final Terminal terminal;
    public final String symbol;
    public final AccountLinkListener listener;

    public SymbolPickAction(Terminal terminal, String symbol, AccountLinkListener listener) {
        this.terminal = terminal;
        this.symbol = symbol;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        // Looked up on each call, so the info reflects the terminal at the moment of the pick.
        SymbolInfo info = terminal.symbolsInfo(symbol);
        if (info != null) {
            listener.onSelected(info);
        }
        // The Function0 result carries no value.
        return Unit.INSTANCE;
    }
}
