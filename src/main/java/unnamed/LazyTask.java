/*
 * start() runs the work again on every call and replaces the kept result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Work whose result is made on first demand: start() runs the work and keeps its result, which
 * getResult() returns (null until started). DispatchRunnable2 type 5 starts it when no result is
 * there yet.
 */
public final class LazyTask {
    public final Function0<Object> work;
    /**
     * Null before the first start(), and also after one if the work returned null, so null alone
     * does not tell whether the work has run.
     */
    public Object result;

    public LazyTask(Function0<Object> work) {
        this.work = work;
    }

    public final Object getResult() {
        return result;
    }

    public final void start() {
        result = work.invoke();
    }
}
