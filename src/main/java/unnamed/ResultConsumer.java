/*
 * ValueConsumer that, for kind 0, forwards each value to the ValueConsumer stored in target; any
 * other kind ignores the value.
 */
package unnamed;

import java.util.ArrayList;

public final class ResultConsumer implements ValueConsumer {
    public final byte kind;
    public Object target;

    public ResultConsumer(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Leaves target null, so accept throws NullPointerException until target is assigned.
     */
    public ResultConsumer() {
        this.kind = 0;
    }

    @Override // unnamed.ValueConsumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ValueConsumer consumer = (ValueConsumer) this.target;
                consumer.accept(obj);
                return;
        }
    }
}
