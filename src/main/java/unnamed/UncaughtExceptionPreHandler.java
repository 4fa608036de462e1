/*
 * Coroutine exception handler that, on Android API 26 and 27 only, passes the exception to the
 * thread pre-handler returned by Thread.getUncaughtExceptionPreHandler, found by reflection. The
 * Method is looked up once and cached in preHandler; reflection errors from the call are wrapped
 * in RuntimeException by handleException.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class UncaughtExceptionPreHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    private volatile Object preHandler;

    public UncaughtExceptionPreHandler() {
        super(CoroutineExceptionHandler.Key);
        // Self-reference marks "not looked up yet", because null is stored after a failed lookup.
        this.preHandler = this;
    }

    @Override
    public final void handleException(final CoroutineContext context, final Throwable exception) {
        try {
            handleUncaughtException(exception);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    public final void handleUncaughtException(final Throwable t) throws IllegalAccessException, InvocationTargetException {
        // Only SDK 26 and 27 pass this check; on 28 or any other level nothing happens.
        if (26 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 28) {
            final Object preHandler = this.preHandler;
            Method declaredMethod2;
            Object handlerObject = null;
            // the field holds itself until the reflective lookup has been attempted once
            if (preHandler != this) {
                declaredMethod2 = (Method)preHandler;
            }
            else {
                try {
                    declaredMethod2 = (Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler"));
                    // Only a public static method is accepted, because it is invoked with a null
                    // receiver.
                    if (!Modifier.isPublic(declaredMethod2.getModifiers()) || !Modifier.isStatic(declaredMethod2.getModifiers())) {
                        declaredMethod2 = null;
                    }
                }
                catch (Throwable e) {
                    // Any lookup error is stored as null, so the lookup is not tried again.
                    declaredMethod2 = null;
                }

                this.preHandler = declaredMethod2;
            }
            if (declaredMethod2 != null) {
                // A null argument array is accepted by Method.invoke for a method with no
                // parameters.
                handlerObject = declaredMethod2.invoke(null, null);
            }
            Object o2 = handlerObject;
            // A null result, or one that is not an UncaughtExceptionHandler, means nothing is
            // notified.
            if (!(handlerObject instanceof Thread.UncaughtExceptionHandler)) {
                o2 = null;
            }
            final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler)o2;
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), t);
            }
        }
    }
}
