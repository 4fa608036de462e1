/*
 * Sends a click on the preliminary data screen to one of four actions chosen by the actionType tag
 * fixed at construction: submit the address data, or pick the front or back of the identity
 * document or the front of the address document.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import android.view.View;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.accounts.fragments.PreliminaryDataFragment;

public final class PreliminaryDataClickListener implements View.OnClickListener {
    public final byte actionType;
    public final PreliminaryDataFragment fragment;

    public PreliminaryDataClickListener(PreliminaryDataFragment fragment, byte actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        byte action = actionType;
        PreliminaryDataFragment fragment = this.fragment;
        switch (action) {
            case 0:
                AddressViewModel vm = fragment.getViewModel();
                // Tag 0 starts SubmitAddressCoroutine in the view model's scope, so the work
                // outlives the click and is cancelled with the view model, not the view.
                BuildersKt.launch(ViewModelScopes.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubmitAddressCoroutine(vm, null));
                return;
            case 1:
                fragment.pickDocument(R.id.identity_document_front);
                return;
            case 2:
                fragment.pickDocument(R.id.identity_document_back);
                return;
            // Any tag other than 0, 1 or 2 picks the front of the address document.
            default:
                fragment.pickDocument(R.id.address_document_front);
        }
    }
}
