package unnamed;

import sun.misc.Unsafe;

public abstract class AbstractContinuation extends BaseContinuation {
    public final CoroutineContext2 coroutineContext;
    public transient Continuation intercepted;

    public AbstractContinuation(Continuation continuation) {
        this(continuation, continuation != null 
                ? continuation.getContext()
                : null);
    }
    
    @Override
    public CoroutineContext2 getContext() {
        CoroutineContext2 context = coroutineContext;
        context.getClass();
        return context;
    }
    
    @Override
    public final void releaseIntercepted() {
        Continuation continuation = intercepted; 
        if (continuation != null 
                && continuation != this) {
            ContextElement element = getContext().get(TabletNavMapper.KIND_2);
            element.getClass(); 
            Dispatcher5 interceptor = (Dispatcher5) element;
            ReusableContinuation dispatched = (ReusableContinuation) continuation;
            EventHandler resumeCancellableWithImpl;
            Unsafe unsafeObj = UnsafeHolder.UNSAFE;
            long fieldOffset = ReusableContinuation.STATE_OFFSET;
            // Spin while the continuation is claimed for reuse.
            do {
            } while (unsafeObj.getObjectVolatile(dispatched, fieldOffset) == DispatchedTaskUtils.REUSABLE_CLAIMED);
            Object field = unsafeObj.getObjectVolatile(dispatched, fieldOffset); 
            if (!(field instanceof EventHandler)) {
                field = null;
            }

            resumeCancellableWithImpl = (EventHandler) field;

            if (resumeCancellableWithImpl != null) {
                resumeCancellableWithImpl.detach();
            }
        }

        intercepted = CompletedContinuation.INSTANCE;
    }

    public AbstractContinuation(Continuation continuation, CoroutineContext2 context) {
        super(continuation);
        coroutineContext = context;
    }
}
