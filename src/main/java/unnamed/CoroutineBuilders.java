package unnamed;

import java.util.Locale;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The coroutine builders (launch, async, withContext) as called from Java, with the default
 * bits of Kotlin's default arguments, and the argument and state checks used beside them.
 */
public abstract class CoroutineBuilders {
    /**
     * Bit 1 of n replaces the context with the empty context. Bit 2 selects DEFAULT; without it the
     * start mode is UNDISPATCHED.
     */
    @SuppressWarnings("unchecked")
    public static Job startCoroutine(CoroutineScope coroutineScope, CoroutineContext coroutineContext, Function2 block, int n) {
        if ((n & 1) != 0 || coroutineContext == null) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        CoroutineStart start = (n & 2) != 0 ? CoroutineStart.DEFAULT : CoroutineStart.UNDISPATCHED;
        return BuildersKt.launch(coroutineScope, coroutineContext, start, block);
    }

    /**
     * Launches block in the scope, in its context plus coroutineContext, started by start.
     */
    @SuppressWarnings("unchecked")
    public static Job launch(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart start, Function2 block) {
        return BuildersKt.launch(coroutineScope, coroutineContext, start, block);
    }

    /**
     * launch with Kotlin's default bits: bit 1 of n takes the empty context, bit 2 the DEFAULT
     * start.
     */
    public static Job launch(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart start, Function2 block, int n) {
        if ((n & 1) != 0 || coroutineContext == null) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((n & 2) != 0 || start == null) {
            start = CoroutineStart.DEFAULT;
        }
        return launch(coroutineScope, coroutineContext, start, block);
    }

    /**
     * Reports an illegal argument only when value is false.
     */
    public static void requireMessage(String message, boolean value) {
        if (!value) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void requireTrue(boolean value) {
        if (!value) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Both bounds are inclusive. requireInRange(5, 0, 5, "x") passes, while 6 throws "x is out of
     * range of [0, 5] (too high)".
     */
    public static void requireInRange(int value, int lower, int upper, String parameterName) {
        if (value < lower) {
            Locale locale = Locale.US;
            throw new IllegalArgumentException(new StringBuilder(parameterName).append(" is out of range of [").append(lower).append(", ").append(upper).append("] (too low)").toString());
        }
        if (value > upper) {
            Locale locale = Locale.US;
            throw new IllegalArgumentException(new StringBuilder(parameterName).append(" is out of range of [").append(lower).append(", ").append(upper).append("] (too high)").toString());
        }
    }

    public static void requireNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }

    public static void requireNonNullMessage(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /**
     * Reports an illegal state only when value is false.
     */
    public static void requireMessageChecked(String message, boolean value) {
        if (!value) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * An illegal state when value is false; a null message gives a plain one.
     */
    public static void checkState(String message, boolean value) {
        if (!value) {
            throw new IllegalStateException(message != null ? message : "Check failed.");
        }
    }

    public static void checkCondition(String message, boolean value) {
        checkState(message, value);
    }

    public static void checkArgument(String message, boolean value) {
        if (!value) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * async: LAZY starts the block when its result is first awaited, any other mode as that mode
     * says.
     */
    @SuppressWarnings("unchecked")
    public static final Deferred createCoroutine(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart t, Function2 block) {
        return BuildersKt.async(coroutineScope, coroutineContext, t, block);
    }

    /**
     * Same default bits as launch: bit 1 of n takes the empty context, bit 2 the DEFAULT start;
     * without bit 2 the caller's mode t is kept.
     */
    public static Deferred createCoroutineDefault(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart t, Function2 block, int n) {
        if ((n & 1) != 0 || coroutineContext == null) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((n & 2) != 0 || t == null) {
            t = CoroutineStart.DEFAULT;
        }
        return createCoroutine(coroutineScope, coroutineContext, t, block);
    }

    /**
     * withContext: runs the block in the caller's context merged with coroutineContext and returns
     * its result (or COROUTINE_SUSPENDED while it runs elsewhere).
     */
    @SuppressWarnings("unchecked")
    public static final Object runUndispatched(CoroutineContext coroutineContext, Function2 block, Continuation completion) {
        return BuildersKt.withContext(coroutineContext, block, completion);
    }

    public static final Object withContext(CoroutineContext coroutineContext, Function2 block, Continuation completion) {
        return runUndispatched(coroutineContext, block, completion);
    }

    /**
     * Flow.collect for a state machine that passes its own frame: the flow's result, or
     * COROUTINE_SUSPENDED while it collects.
     */
    @SuppressWarnings("unchecked")
    public static Object collect(Flow flow, FlowCollector collector, Continuation completion) {
        return flow.collect(collector, completion);
    }

    /**
     * FlowCollector.emit for a state machine that passes its own frame.
     */
    @SuppressWarnings("unchecked")
    public static Object emit(FlowCollector collector, Object value, Continuation completion) {
        return collector.emit(value, completion);
    }
}
