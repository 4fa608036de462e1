/*
 * Stores the chosen spinner position in one of four view model values picked by kind, with kinds 0
 * to 2 each mapped to their own value and every other kind to timeoutValue.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import net.syronix.metatrader5.ui.accounts.fragments.FinanceDataFragment;

/**
 * Takes a spinner choice of the finance page into its view model: kind 0 the employment status,
 * 1 the industry, 2 the education level and 3 the source of wealth. The position is stored as is,
 * so the placeholder at 0 counts as no choice.
 */
public final class FinanceItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final FinanceDataFragment fragment;
    public final byte kind;

    public FinanceItemSelectedListener(FinanceDataFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The view model is fetched from the fragment on each selection rather than held, so the
        // current one is always written.
        ServerEditViewModel viewModel = fragment.getViewModel();
        switch (kind) {
            case 0:
                viewModel.countValue.setStateValue(position);
                break;
            case 1:
                viewModel.priorityValue.setStateValue(position);
                break;
            case 2:
                viewModel.portValue.setStateValue(position);
                break;
            default:
                viewModel.timeoutValue.setStateValue(position);
                break;
        }
    }

    /**
     * Clearing the selection writes nothing, so the last stored position stays.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
