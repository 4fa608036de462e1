/*
 * A Callable that wraps one value of its ValueSource. Mode 0 wraps secondaryValue and any other
 * mode wraps primaryValue. The value is read when call runs, not at construction, so later changes
 * to the source are picked up.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class DeferredValueCallable implements Callable {
    public final byte mode;
    public final ValueSource source;

    public DeferredValueCallable(ValueSource source, byte mode) {
        this.mode = mode;
        this.source = source;
    }

    public final Object call() {
        switch (this.mode) {
            case 0:
                ValueSource source = this.source;
                return new ValueWrapper(source.secondaryValue, (byte) 0);
            default:
                ValueSource source2 = this.source;
                return new ValueWrapper(source2.primaryValue);
        }
    }
}
