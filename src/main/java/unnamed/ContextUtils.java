package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Saves and restores per-thread state for a coroutine context by folding over its elements with
 * the three keys below.
 */
public abstract class ContextUtils {

    /**
     * Returns at once for the noThreadElements sentinel or a SlotBuffer with no slots. Every other
     * state ends in a NullPointerException.
     */
    public static final void restoreThreadContext(final CoroutineContext context, final Object oldState) {
        if (oldState == ContextUtils.noThreadElements) {
            return;
        } else if (!(oldState instanceof SlotBuffer)) {
            Object o = context.foldWith(null, ContextUtils.updateStateKey);
            o.getClass();
            final BaseWorker element = (BaseWorker)o;
            // Restoring an element is not supported
            throw null;
        } else {
            final SlotBuffer state = (SlotBuffer)oldState;
            final BaseWorker[] slots = state.slots;
            final int i = slots.length - 1;
            if (i >= 0) {
                slots[i].getClass();
                final Object value = state.values[i];
                // Restoring an element is not supported
                throw null;
            }
        }
    }

    public static final Object readThreadState(final CoroutineContext context) {
        // The fold starts at 0; a result of 0 means the context holds no thread elements.
        Object state = context.foldWith(Integer.valueOf(0), ContextUtils.threadStateKey);
        state.getClass();
        return state;
    }

    public static final Object updateThreadContext(final CoroutineContext context, Object oldState) {
        // A null state is computed from the context first.
        if (oldState == null) {
            oldState = readThreadState(context);
        }
        final Object oldState2 = oldState;
        // Integer.valueOf(0) is always the same cached instance, so this identity check matches
        // the zero returned by readThreadState.
        if (oldState2 == Integer.valueOf(0)) {
            return ContextUtils.noThreadElements;
        } else if (!(oldState2 instanceof Integer)) {
            final BaseWorker element = (BaseWorker)oldState2;
            // Updating a single element is not supported
            throw null;
        } else {
            // Any other count sizes a SlotBuffer, which the restore fold fills.
            return context.foldWith(new SlotBuffer(((Number)oldState2).intValue(), context), ContextUtils.restoreStateKey);
        }
    }

    public static final NamedSentinel noThreadElements;

    static {
        // Each key is built with its own byte code, so the three fold keys are distinct instances.
        noThreadElements = new NamedSentinel("NO_THREAD_ELEMENTS", (byte) 1);
        final BinaryAddSubstractOperator threadStateToAndFrom = new BinaryAddSubstractOperator((byte) 9);
        threadStateKey = threadStateToAndFrom;
        final BinaryAddSubstractOperator updateThreadContext = new BinaryAddSubstractOperator((byte) 10);
        updateStateKey = updateThreadContext;
        final BinaryAddSubstractOperator restoreThreadContext = new BinaryAddSubstractOperator((byte) 11);
        restoreStateKey = restoreThreadContext;
    }

    public static final BinaryAddSubstractOperator threadStateKey;
    public static final BinaryAddSubstractOperator updateStateKey;
    public static final BinaryAddSubstractOperator restoreStateKey;
    
}
