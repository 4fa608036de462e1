/*
 * Flow collector whose index picks the target on RealExperienceFragment: answers select a spinner
 * row, errors are turned into text with the fragment's context and set on a spinner, the save
 * button gets the step's error, and any other index navigates to the allocation result. emit never
 * suspends and returns Unit.
 */
package unnamed;

import android.os.Bundle;
import android.widget.Button;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.ui.accounts.fragments.RealExperienceFragment;
import net.syronix.metatrader5.ui.common.MetaTraderSpinner;

/**
 * Collects one flow of the real-account experience step (ExperienceFragmentContinuation) into
 * its screen, by index: the four answers and their errors in ServerViewModel's order (1 forex
 * answer, 0 its error, 2 CFD answer, 3 its error, 4 futures answer, 5 its error, 6 stocks answer,
 * 7 its error), 8 the step's own error, shown on the save button, and 9 the server of a started
 * allocation, which opens the allocation result.
 */
public final class ExperienceCollector implements FlowCollector<Object> {
    public final RealExperienceFragment fragment;
    public final int index;

    public ExperienceCollector(RealExperienceFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        // The value's type depends on the index: a Number for answers, an ErrorMessage2 or null
        // for errors, a ServerRecord for the default case; any other type throws
        // ClassCastException.
        switch (index) {
            case 1:
                select(fragment.forexExperience, value);
                break;
            case 0:
                showError(fragment.forexExperience, value);
                break;
            case 2:
                select(fragment.cfdExperience, value);
                break;
            case 3:
                showError(fragment.cfdExperience, value);
                break;
            case 4:
                select(fragment.futuresExperience, value);
                break;
            case 5:
                showError(fragment.futuresExperience, value);
                break;
            case 6:
                select(fragment.stocksExperience, value);
                break;
            case 7:
                showError(fragment.stocksExperience, value);
                break;
            case 8:
                Button save = fragment.saveButton;
                // A null view is skipped, so a value emitted while the view is null is dropped.
                if (save != null) {
                    save.setError(value != null ? ((ErrorMessage2) value).toText(fragment.requireContext()) : null);
                }
                break;
            default:
                // the allocation started on this server: the real account's result screen
                Bundle args = (Bundle) new BundleDialogFragment((ServerRecord) value, false).arguments;
                NavControllerLocator.findNavController(fragment).navigate(R.id.nav_account_allocation_result, args, null);
                break;
        }
        return Unit.INSTANCE;
    }

    private static void select(MetaTraderSpinner spinner, Object value) {
        int position = ((Number) value).intValue();
        // Position 0, positions at or past the count, and the current selection are all ignored.
        // Example: value 2 on a spinner of 4 rows showing row 1 selects row 2; value 4 on that
        // spinner changes nothing.
        if (spinner != null && position > 0 && position < spinner.getCount() && spinner.getSelectedItemPosition() != position) {
            spinner.setSelection(position);
        }
    }

    private void showError(MetaTraderSpinner spinner, Object value) {
        if (spinner != null) {
            spinner.setError(value != null ? ((ErrorMessage2) value).toText(fragment.requireContext()) : null);
        }
    }
}
