/*
 * A function reference whose three-argument invoke is routed by kind. Kinds 0 and 1 hand an
 * element to the EventChannel receiver's callback through UndeliveredElements. Kind 2, and every
 * other value, calls moveSymbol on a QuoteListViewModel receiver. The receiver must have the type
 * its kind expects, or the cast fails. Each branch returns Unit.INSTANCE.
 */
package unnamed;

import java.util.Objects;
import kotlin.Unit;

public final class CancelReference extends ReferenceBase implements CancelCallback {
    /**
     * Chooses which branch of invoke runs; it is set once at construction.
     */
    public final byte kind;

    public CancelReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        long from;
        long to;
        boolean flag;
        Throwable cause;
        ExecutionContext context;
        ElementHandler callback;
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 cast the Throwable in first but never use it. second is the
                // element and third is the context passed on.
                cause = (Throwable) first;
                context = (ExecutionContext) third;
                callback = ((EventChannel) this.receiver).callback;
                // If the channel's callback is null, this throws NullPointerException before
                // anything is delivered.
                Objects.requireNonNull(callback);
                UndeliveredElements.callUndeliveredElement(callback, second, context);
                return Unit.INSTANCE;
            case 1:
                cause = (Throwable) first;
                // Here second is a SuccessResult wrapper, so the element is first taken from its
                // value field.
                Object value = ((SuccessResult) second).value;
                context = (ExecutionContext) third;
                callback = ((EventChannel) this.receiver).callback;
                Objects.requireNonNull(callback);
                // A failed result carries no element, so it is rejected below
                if (value instanceof FailureResult) {
                    value = null;
                }
                Objects.requireNonNull(value);
                UndeliveredElements.callUndeliveredElement(callback, value, context);
                return Unit.INSTANCE;
            case 2:
                // first and second may be any Number and are narrowed to long, while third must be
                // a Boolean. All three are passed unchanged to moveSymbol.
                from = ((Number) first).longValue();
                to = ((Number) second).longValue();
                flag = ((Boolean) third).booleanValue();
                ((QuoteListViewModel) this.receiver).moveSymbol(from, to, flag);
                return Unit.INSTANCE;
            // Any kind other than 0, 1 or 2 behaves exactly like kind 2.
            default:
                from = ((Number) first).longValue();
                to = ((Number) second).longValue();
                flag = ((Boolean) third).booleanValue();
                ((QuoteListViewModel) this.receiver).moveSymbol(from, to, flag);
                return Unit.INSTANCE;
        }
    }
}
