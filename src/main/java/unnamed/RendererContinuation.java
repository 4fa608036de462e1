/*
 * Suspension frame for the renderer's render call. It carries the locals render needs across a
 * suspension (a symbol, a terminal, an iterator with an index and a count, and two flags) and on
 * resume re-enters render with itself.
 */
package unnamed;

import java.util.Iterator;

import net.syronix.metatrader5.terminal.Terminal;
import kotlin.coroutines.Continuation;

public final class RendererContinuation extends AbstractContinuation {

    public final Renderer owner;
    public Object result;
    public int label;
    public boolean flag1;
    public String symbol;
    public Terminal terminal;
    public Iterator iterator;
    public Integer index;
    public int count;
    public boolean flag2;

    public RendererContinuation(Renderer renderer, Continuation baseContinuation) {
        super(baseContinuation);
        this.owner = renderer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of the label; the lower bits keep the resume point.
        this.label |= Integer.MIN_VALUE;
        return this.owner.render(null, null, 0, false, false, null, this);
    }
}
