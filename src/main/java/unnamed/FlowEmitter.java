/*
 * Flow collector whose behaviour is set by mode. Modes 0 and 1 apply each non-null DropDownOption
 * to the PaymentDropDownField held in the shared ValueHolder, and do nothing if either one is
 * null. Mode 2 and every other mode store the emitted value in the holder and throw
 * FlowAbortedException carrying this collector. The throw leaves emit on the first value, so the
 * holder keeps that value and collection stops there.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowEmitter implements FlowCollector {
    public final byte mode;
    public final ValueHolder holder;
    
    public FlowEmitter(final ValueHolder holder, final byte mode) {
        this.mode = mode;
        this.holder = holder;
    }
    
    public FlowEmitter(final ValueHolder holder, final ProviderSelector providerSelector, final byte mode) {
        this.mode = mode;
        this.holder = holder;
    }
    
    @Override
    public final Object emit(final Object o, final Continuation continuation) {
        final byte mode = this.mode;
        final Unit unit = Unit.INSTANCE;
        final ValueHolder holder = this.holder;
        switch (mode) {
            default: {
                holder.value = o;
                throw new FlowAbortedException(this);
            }
            case 0: {
                final DropDownOption option;
                if ((option = (DropDownOption)o) != null) {
                    final Object value;
                    if ((value = holder.value) != null) {
                        ProviderSelector.applyOption((PaymentDropDownField)value, option);
                    }
                }
                break;
            }
            case 1: {
                final DropDownOption option2;
                if ((option2 = (DropDownOption)o) != null) {
                    final Object value2;
                    if ((value2 = holder.value) != null) {
                        ProviderSelector.applyOption((PaymentDropDownField)value2, option2);
                    }
                }
                break;
            }
            case 2: {
                holder.value = o;
                throw new FlowAbortedException(this);
            }
        }
        return unit;
    }
}
