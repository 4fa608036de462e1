package unnamed;

import android.os.Build;

import java.util.Locale;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public abstract class DeviceChecks {
    /**
     * Matches if either Build.MANUFACTURER or Build.BRAND equals name, ignoring case, since a
     * device may report the vendor in only one of them.
     */
    public static boolean matchesManufacturer(String name) {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase(name)) {
            return true;
        }
        String brand = Build.BRAND;
        return brand.equalsIgnoreCase(name);
    }

    public static boolean isUnisocDevice() {
        // Build.SOC_MANUFACTURER exists only from API 31, so the version check must run first.
        if (Build.VERSION.SDK_INT >= 31 && "Spreadtrum".equalsIgnoreCase(Build.SOC_MANUFACTURER)) {
            return true;
        }
        // Locale.ROOT keeps lowercasing independent of the device locale.
        String lowerCase = Build.HARDWARE.toLowerCase(Locale.ROOT);
        if (StringUtils.startsWith(lowerCase, "ums", false)) {
            return true;
        }
        // The "sp" hardware prefix counts only when the manufacturer or brand is Itel.
        if (!matchesManufacturer("Itel")) {
            return false;
        }
        String lowerCase2 = Build.HARDWARE.toLowerCase(Locale.ROOT);
        return StringUtils.startsWith(lowerCase2, "sp", false);
    }

    /**
     * Runs the function directly on the subscriber. Returns COROUTINE_SUSPENDED if it suspended or
     * is waiting for children, otherwise the unboxed completion state.
     */
    public static final Object runBlockingCompat(DelegatingSubscriber delegatingSubscriber, boolean alwaysRethrow, Object receiver, Function2 suspendFunction2) {
        Object result;
        try {
            try {
                if (false) {
                    throw (CoroutineDispatcherException) null;
                }
                if (suspendFunction2 == null) {
                    result = DirectInvoker.invokeDirect(suspendFunction2, receiver, delegatingSubscriber);
                } else {
                    // Verifies the function takes two arguments before invoking it.
                    ContinuationTypes.checkArity(2, suspendFunction2);
                    result = suspendFunction2.invoke(receiver, delegatingSubscriber);
                }
            } catch (CoroutineDispatcherException e) {
                Throwable cause = e.cause;
                delegatingSubscriber.makeCompleting(new FailureResult(cause, false));
                throw cause;
            } catch (Throwable invokeResult) {
                // Other throwables become a failure result and go through normal completion.
                result = new FailureResult(invokeResult, false);
            }
            Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (result == coroutineSuspended) {
                return coroutineSuspended;
            }
            Object state = delegatingSubscriber.makeCompletingOnce(result);
            if (state == SuspendResultUtils.waitingChildren) {
                return coroutineSuspended;
            }
            delegatingSubscriber.onCompleted();
            if (state instanceof FailureResult) {
                Throwable error = ((FailureResult) state).cause;
                if (!alwaysRethrow) {
                    // A cancellation raised by this same coroutine yields the function's own
                    // result rather than the completion error, unless alwaysRethrow is set.
                    if (error instanceof JobCancellation) {
                        if (((JobCancellation) error).coroutine == delegatingSubscriber) {
                            FailureResult failure = result instanceof FailureResult ? (FailureResult) result : null;
                            if (failure != null) {
                                throw failure.cause;
                            }
                            return result;
                        }
                    }
                }
                throw error;
            }
            return SuspendResultUtils.unbox(state);
        } catch (Throwable thrown) {
            // Rethrows checked throwables as they are, without wrapping.
            throw rethrow(thrown);
        }
    }

    /**
     * The unchecked cast lets any Throwable escape undeclared. The return type only lets callers
     * write "throw rethrow(...)".
     */
    private static final <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
