/*
 * Routes each value emitted by one view model flow to the matching view of the address step,
 * picked by this collector's index. Text fields and their errors come in pairs. The document
 * checks, their visibility and the documents' error share one id list, and index 14 navigates
 * instead of drawing. Values are cast to the type their index expects: String for texts,
 * ErrorMessage2 or null for errors, and Boolean for document flags.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import net.syronix.channels.MaterialCheckedView;
import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.accounts.fragments.PreliminaryDataFragment;

/**
 * Shows one flow of the address step's view model (AddressViewModel) on PreliminaryDataFragment:
 * the index is the field's (0-9 the texts of the address fields, each followed by its error;
 * 10-12 the documents held; 13 whether documents are asked; 14 the address taken, which moves on
 * to the finance data page with the server and the group; 15 the documents' error). A view that
 * is not there is skipped.
 */
public final class PreliminaryFieldCollector implements FlowCollector<Object> {
    public final PreliminaryDataFragment fragment;
    public final int index;

    public PreliminaryFieldCollector(PreliminaryDataFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        PreliminaryDataFragment fragment = this.fragment;
        View root = fragment.getView();
        // There is no view once the fragment's view is gone; the emission is then dropped, not
        // kept for later.
        if (root == null)
            return Unit.INSTANCE;
        if (index < 10) {
            // the fields in the order of the view model: country, region, city, postal code, address
            int[] ids = {R.id.country, R.id.state, R.id.city, R.id.zip, R.id.address};
            // Each field takes two indices: index 5 gives ids[2], the city, and because 5 is odd
            // it sets the error.
            TextInput input = root.findViewById(ids[index / 2]);
            if (input == null)
                return Unit.INSTANCE;
            // An even index sets the text and an odd one sets the error; a null error clears it.
            if (index % 2 == 0)
                input.setText((String) value);
            else
                input.setError(value != null ? ((ErrorMessage2) value).toText(fragment.requireContext()) : null);
            return Unit.INSTANCE;
        }
        // Indices 10 to 12 map to these ids in order; the index must be 0 to 15, since a larger
        // one would read past this array.
        int[] documents = {R.id.identity_document_front, R.id.identity_document_back, R.id.address_document_front};
        switch (index) {
            case 13:
                // A null value counts as false and hides all three documents.
                for (int id : documents) {
                    View view = root.findViewById(id);
                    if (view != null)
                        view.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
                }
                break;
            case 14:
                AddressViewModel viewModel = fragment.getViewModel();
                Bundle arguments = new Bundle();
                // The emitted value is not read; the server and group come from the view model.
                arguments.putParcelable("SERVER", viewModel.serverRecord);
                arguments.putParcelable("GROUP", viewModel.labelGroup);
                NavHostFragment.findNavController(fragment).navigate(R.id.nav_account_finance_data, arguments);
                break;
            case 15:
                // Only the address document shows the documents' error.
                MaterialCheckedView last = root.findViewById(R.id.address_document_front);
                if (last != null)
                    last.setError(value != null ? ((ErrorMessage2) value).toText(fragment.requireContext()) : null);
                break;
            default:
                MaterialCheckedView document = root.findViewById(documents[index - 10]);
                if (document != null)
                    document.setChecked(Boolean.TRUE.equals(value));
        }
        return Unit.INSTANCE;
    }
}
