/*
 * Resumption frame for the terminal startup controller. invokeSuspend stores the resumed value,
 * sets the top bit of resultState and calls initialize again. The context, session, connected and
 * terminal fields are never assigned in this class.
 */
package unnamed;

import android.content.Context;

import net.syronix.metatrader5.terminal.Terminal;

public final class ConnectContinuation extends AbstractContinuation {
    public Context context;
    public TerminalSession session;
    public boolean connected;
    public Object result;
    public int resultState;
    public final TerminalStartupController owner;
    public Terminal terminal;

    public ConnectContinuation(TerminalStartupController terminalStartupController, AbstractContinuation abstractContinuation) {
        super(abstractContinuation);
        this.owner = terminalStartupController;
    }

    @Override // unnamed.AbstractContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        // Passes null or false for every argument except the last, which is this frame, and
        // returns initialize's result directly.
        return this.owner.initialize(null, false, null, null, this);
    }
}
