/*
 * Suspension state for reloadAccount on a ChangePasswordViewModel: its fields keep locals and the
 * step label across suspension, and each resume re-enters reloadAccount with this object.
 */
package unnamed;

import net.syronix.metatrader5.types.AccountRecord;

public final class TradeRequestContinuation
extends AbstractContinuation {
    public int savedInt;
    public boolean firstFlag;
    public boolean secondFlag;
    public AccountRecord account;
    public Object result;
    public int label;
    public final ChangePasswordViewModel viewModel;

    public TradeRequestContinuation(ChangePasswordViewModel changePasswordViewModel, AbstractContinuation continuation) {
        super(continuation);
        this.viewModel = changePasswordViewModel;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // The resumed value is stored first so reloadAccount can read it on re-entry.
        this.result = object;
        // high bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.reloadAccount(0, false, this);
    }
}
