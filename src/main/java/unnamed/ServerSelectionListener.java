/*
 * Spinner selection handler for PersonalDataFragment that applies the selected account-type group
 * to the fragment's view model.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import net.syronix.metatrader5.types.ServerLabelInfo;
import net.syronix.metatrader5.ui.accounts.fragments.PersonalDataFragment;

public final class ServerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final PersonalDataFragment fragment;

    public ServerSelectionListener(PersonalDataFragment personalDataFragment) {
        this.fragment = personalDataFragment;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        // The adapter is read at every selection, so it may be set after this listener exists.
        // While it is unset, or when the position holds no group, nothing is applied.
        HintArrayAdapter hintArrayAdapter = this.fragment.accountTypeAdapter;
        if (hintArrayAdapter != null) {
            ServerLabelInfo.Group group = (ServerLabelInfo.Group) hintArrayAdapter.getItem(i);
            if (group != null) {
                this.fragment.getViewModel().applyGroup(group);
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
