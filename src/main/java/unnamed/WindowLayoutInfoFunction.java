/*
 * Kotlin function object that passes each WindowLayoutInfo it receives to the MulticastConsumer
 * held as its bound receiver, then returns Unit.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import androidx.window.extensions.layout.WindowLayoutInfo;
import androidx.window.layout.adapter.extensions.MulticastConsumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WindowLayoutInfoFunction extends FunctionReferenceImpl implements Function1 {
    public WindowLayoutInfoFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object argument) {
        WindowLayoutInfo windowLayoutInfo = (WindowLayoutInfo) argument;
        // getClass() serves as a null check: a null argument throws NullPointerException before
        // accept is called.
        windowLayoutInfo.getClass();
        ((MulticastConsumer) this.receiver).accept(windowLayoutInfo);
        return Unit.INSTANCE;
    }
}
