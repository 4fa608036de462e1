package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ThreadContextKt;

/**
 * Saves and restores per-thread state for a coroutine context: the coroutine library's thread
 * context handling.
 */
public abstract class ContextUtils {

    /**
     * Puts back the thread state that updateThreadContext returned; the noThreadElements
     * sentinel restores nothing.
     */
    public static final void restoreThreadContext(final CoroutineContext context, final Object oldState) {
        ThreadContextKt.restoreThreadContext(context, oldState);
    }

    /**
     * The thread elements of the context: 0 when it holds none.
     */
    public static final Object readThreadState(final CoroutineContext context) {
        return ThreadContextKt.threadContextElements(context);
    }

    /**
     * Installs the context's thread state and returns the state it replaced. A null state is
     * computed from the context first; a context without thread elements gives noThreadElements.
     */
    public static final Object updateThreadContext(final CoroutineContext context, Object oldState) {
        return ThreadContextKt.updateThreadContext(context, oldState);
    }

    public static final Object noThreadElements = ThreadContextKt.NO_THREAD_ELEMENTS;
}
