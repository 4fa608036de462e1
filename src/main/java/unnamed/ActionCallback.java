/*
 * Runs a stored action by reading the current value from a ValueRef and handing it to a
 * ValueConsumer, then returns Kotlin's Unit as the invocation result.
 */
package unnamed;

import kotlin.Unit;

public final class ActionCallback implements Action {
    public final byte kind;
    public final ValueConsumer owner;
    public final ValueRef action;

    public ActionCallback(ValueConsumer owner, ValueRef action, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Every kind value takes the same path, so kind has no effect here; the value is read when
        // invoke runs, not when the callback is built.
        byte k = this.kind;
        Unit result = Unit.INSTANCE;
        ValueRef ref = this.action;
        ValueConsumer consumer = this.owner;
        switch (k) {
            case 0: {
                consumer.accept(ref.value);
                return result;
            }
            default: {
                consumer.accept(ref.value);
                return result;
            }
        }
    }
}
