/*
 * Click handler shared by several buttons of a PaymentDetailsFragment. The mode byte picks which
 * coroutine onClick launches in the fragment's view model scope: mode 0 starts a withdrawal
 * coroutine, and the other modes start an invoice confirmation coroutine on the background
 * dispatcher.
 */
package unnamed;

import android.view.View;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Selects the action in onClick: 0 starts PaymentWithdrawalCoroutine, 1 starts
     * InvoiceConfirmCoroutine with variant byte 0, and any other value starts it with variant byte
     * 1.
     */
    public final byte mode;
    /**
     * Its viewModel is read at click time, not at construction, so each click uses the view model
     * the fragment holds at that moment.
     */
    public final PaymentDetailsFragment owner;

    public ActionClickListener3(PaymentDetailsFragment owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ChartDataViewModel viewModel = this.owner.viewModel;
                // getClass() dereferences the view model, so a null viewModel fails here with
                // NullPointerException before any coroutine is created.
                viewModel.getClass();
                CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(viewModel), null, null, new PaymentWithdrawalCoroutine(viewModel, null, (byte) 1), 3);
                return;
            case 1:
                ChartDataViewModel viewModel2 = this.owner.viewModel;
                viewModel2.getClass();
                ScopeHolder scope2 = ViewModelScopes.getViewModelScope(viewModel2);
                DefaultDispatcher defaultDispatcher2 = Dispatchers2.DEFAULT;
                // Unlike mode 0, the invoice coroutines get Dispatchers2.BACKGROUND as their
                // context instead of null.
                CoroutineBuilders.createCoroutineDefault(scope2, Dispatchers2.BACKGROUND, null, new InvoiceConfirmCoroutine(viewModel2, null, (byte) 0), 2);
                return;
            default:
                ChartDataViewModel viewModel3 = this.owner.viewModel;
                viewModel3.getClass();
                ScopeHolder scope3 = ViewModelScopes.getViewModelScope(viewModel3);
                DefaultDispatcher defaultDispatcher3 = Dispatchers2.DEFAULT;
                CoroutineBuilders.createCoroutineDefault(scope3, Dispatchers2.BACKGROUND, null, new InvoiceConfirmCoroutine(viewModel3, null, (byte) 1), 2);
                return;
        }
    }
}
