package unnamed;

import java.util.Locale;

import sun.misc.Unsafe;

public abstract class CoroutineBuilders {
    /**
     * Bit 1 of n replaces the context with EmptyContext. Bit 2 selects DEFAULT; without it the
     * start mode is UNDISPATCHED.
     */
    public static StandaloneJob startCoroutine(CoroutineScope2 coroutineScope, CoroutineContext2 coroutineContext, SuspendFunction2 suspendFunction2, int n) {
        if ((n & 1) != 0) {
            coroutineContext = EmptyContext.INSTANCE;
        }
        StartMode t;
        if ((n & 2) != 0) {
            t = StartMode.DEFAULT;
        } else {
            t = StartMode.UNDISPATCHED;
        }
        CoroutineContext2 coroutineContext2 = ContextBuilder.newContext(coroutineScope, coroutineContext);
        StandaloneJob con = t == StartMode.LAZY ? new LazyStandaloneJob(coroutineContext2, suspendFunction2) : new StandaloneJob(coroutineContext2, true);
        con.start(t, con, suspendFunction2);
        return con;
    }

    /**
     * Reports an illegal argument only when value is false.
     */
    public static void requireMessage(String message, boolean value) {
        if (!value) {
            Logger2.illegalArgument(message);
        }
    }

    public static void requireTrue(boolean value) {
        if (!value) {
            BodyReaderHelper.throwIllegalArgument();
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
            BodyReaderHelper.throwIllegalArgument();
        }
    }

    public static void requireNonNullMessage(Object value, String message) {
        if (value == null) {
            BodyReaderHelper.throwNullPointer(message);
        }
    }

    /**
     * Reports an illegal state only when value is false.
     */
    public static void requireMessageChecked(String message, boolean value) {
        if (!value) {
            Logger2.illegalState(message);
        }
    }

    /**
     * LAZY gets the lazy result type and any other mode gets the regular one. Either way it is
     * started with mode t before being returned.
     */
    public static final PendingResult createCoroutine(CoroutineScope2 coroutineScope, CoroutineContext2 coroutineContext, StartMode t, SuspendFunction2 suspendFunction2) {
        CoroutineContext2 coroutineContext2 = ContextBuilder.newContext(coroutineScope, coroutineContext);
        PendingResult pendingResult = t == StartMode.LAZY ? new LazyPendingResult(coroutineContext2, suspendFunction2) : new PendingResult(coroutineContext2, true);
        pendingResult.start(t, pendingResult, suspendFunction2);
        return pendingResult;
    }

    /**
     * Same default bits as startCoroutine, except that without bit 2 the caller's mode t is kept.
     */
    public static PendingResult createCoroutineDefault(CoroutineScope2 coroutineScope, CoroutineContext2 coroutineContext, StartMode t, SuspendFunction2 suspendFunction2, int n) {
        if ((n & 1) != 0) {
            coroutineContext = EmptyContext.INSTANCE;
        }
        if ((n & 2) != 0) {
            t = StartMode.DEFAULT;
        }
        return createCoroutine(coroutineScope, coroutineContext, t, suspendFunction2);
    }

    /**
     * Runs the block in the caller's context merged with coroutineContext2. The fold result
     * decides between plain plus and foldCopies.
     */
    public static final Object runUndispatched(CoroutineContext2 coroutineContext2, SuspendFunction2 suspendFunction2, Continuation completion) {
        CoroutineContext2 newContext;
        Object ret;
        try {
            CoroutineContext2 oldContext = completion.getContext();
            Object objFold = coroutineContext2.fold(Boolean.FALSE, new FileErrorHandler((byte) 2));
            if (!(Boolean)objFold) {
                newContext = oldContext.plus(coroutineContext2);
            } else {
                newContext = ContextBuilder.foldCopies(oldContext, coroutineContext2, false);
            }
            // Stops here if the job in the merged context is no longer active, before the block
            // runs.
            JobChecks.ensureActive(newContext);
            // With an unchanged context the block runs directly in a scope tied to completion.
            if (newContext == oldContext) {
                DelegatingSubscriber scopeBlock = new DelegatingSubscriber(completion, newContext);
                return DeviceChecks.runBlockingCompat(scopeBlock, true, scopeBlock, suspendFunction2);
            }
            TabletNavMapper key = TabletNavMapper.KIND_2;
            Object newElement = newContext.get(key);
            Object oldElement = oldContext.get(key);
            // When the KIND_2 element is equal in both contexts, the block runs on this thread
            // without dispatch. The thread context is restored on both return and throw.
            if (Preconditions4.areEqual(newElement, oldElement)) {
                UndispatchedBlock undispatchedBlock = new UndispatchedBlock(completion, newContext);
                CoroutineContext2 coroutineContext3 = undispatchedBlock.context;
                Object oldState = ContextUtils.updateThreadContext(coroutineContext3, null);
                try {
                    ret = DeviceChecks.runBlockingCompat(undispatchedBlock, true, undispatchedBlock, suspendFunction2);
                    ContextUtils.restoreThreadContext(coroutineContext3, oldState);
                } catch (Throwable th) {
                    ContextUtils.restoreThreadContext(coroutineContext3, oldState);
                    throw th;
                }
            } else {
                // Otherwise the block is started through interception. A start failure completes
                // resume with that failure and is rethrown, with a CoroutineDispatcherException
                // unwrapped to its cause first.
                ResumeOnceContinuation resume = new ResumeOnceContinuation(completion, newContext);
                try {
                    Object obj = ((ContinuationBlock)suspendFunction2).create(resume, resume);
                    DispatchedTaskUtils.resumeWith(DirectInvoker.intercept(obj), Unit.a);
                } catch (Throwable th2) {
                    if (th2 instanceof CoroutineDispatcherException) {
                        th2 = ((CoroutineDispatcherException)th2).cause;
                    }
                    resume.completeWith(ResultKt.a(th2));
                    throw th2;
                }
                // Either claim the suspension (0 -> 1) or pick up the result if it is already there (2)
                while (true) {
                    Unsafe unsafe = UnsafeHolder.UNSAFE;
                    long offset = ResumeOnceContinuation.DECISION_OFFSET;
                    int decision = unsafe.getIntVolatile(resume, offset);
                    // A decision of 2 means the result already arrived, so return it or throw its
                    // failure. Any other non-zero value means this was already suspended.
                    if (decision != 0) {
                        if (decision == 2) {
                            Object result = SuspendResultUtils.unbox(resume.getState());
                            if (result instanceof FailureResult) {
                                throw ((FailureResult)result).exception;
                            }
                            return result;
                        }
                        Logger2.illegalState("Already suspended");
                        return null;
                    }
                    // A failed swap means the decision changed concurrently, so the loop reads it
                    // again.
                    if (unsafe.compareAndSwapInt(resume, offset, 0, 1)) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED;
                    }
                }
            }
            return ret;
        } catch (Throwable th3) {
            throw rethrow(th3);
        }
    }

    /**
     * The unchecked generic cast lets any Throwable, checked or not, leave without being declared.
     * It propagates unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
