package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class xw extends FunctionReferenceImpl implements Function3 {
    /**
     * Arity 3, owner class, name and JVM signature describe the referenced method to the Kotlin
     * runtime.
     */
    public static final xw INSTANCE = new xw(3, BufferedChannel.class, "registerSelectForReceive", "registerSelectForReceive(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0
    );

    public xw(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o, Object arg1, Object arg2) {
        BufferedChannel channel = (BufferedChannel) o;
        SelectInstance select = (SelectInstance) arg1;
        AtomicLongFieldUpdater updater = BufferedChannel.d;
        // Only the select instance is passed on; arg2 is never used.
        channel.I(select);
        return Unit.INSTANCE;
    }
}
