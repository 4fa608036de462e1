/*
 * Pushes values collected from a flow into the input controls of a FinanceDataFragment. The type
 * fixed at construction chooses which control is updated and whether it gets a value or an error.
 * Each emit casts the value to what its case expects and skips the update when the fragment's
 * control field is null. It returns Unit.INSTANCE to mark the emission as finished without
 * suspending. Case 7 navigates to the real-experience screen instead, and returns null after
 * logging any other event. The default branch handles the source-of-wealth error for 15 and every
 * other unlisted type.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import android.os.Bundle;

import net.syronix.metatrader5.ui.common.MetaTraderSpinner;
import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ServerLabelInfo;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.ui.accounts.controls.ValueField;
import net.syronix.metatrader5.ui.accounts.fragments.FinanceDataFragment;
import kotlinx.coroutines.flow.FlowCollector;

public final class FinanceFieldUpdater implements FlowCollector {
    /**
     * Chooses the branch in emit; one instance serves one flow, so a collector built with 3 always
     * writes net worth.
     */
    public final byte type;
    public final FinanceDataFragment fragment;

    public FinanceFieldUpdater(FinanceDataFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Shared return value for every branch except the logged event in case 7.
        Unit unit = Unit.INSTANCE;
        FinanceDataFragment financeDataFragment = this.fragment;
        switch (this.type) {
            case 0:
                // The cast throws ClassCastException if the flow emits anything but a String; null
                // passes the cast.
                String taxIdText = (String) obj;
                TextInput taxIdInput = financeDataFragment.taxId;
                if (taxIdInput != null) {
                    taxIdInput.setText(taxIdText);
                }
                return unit;
            case 1:
                long annualIncomeValue = ((Number) obj).longValue();
                TextInput annualIncomeInput = financeDataFragment.annualIncome;
                if (annualIncomeInput != null) {
                    // Only positive amounts are shown as digits: 25000 becomes "25000", while 0 or
                    // a negative value passes null to setText.
                    annualIncomeInput.setText(annualIncomeValue > 0 ? String.valueOf(annualIncomeValue) : null);
                }
                return unit;
            case 2:
                ErrorMessage2 annualIncomeError = (ErrorMessage2) obj;
                TextInput annualIncomeErrorInput = financeDataFragment.annualIncome;
                if (annualIncomeErrorInput != null) {
                    // A null error passes null to setError; otherwise the message is turned into
                    // text with the fragment's context, and requireContext throws if the fragment
                    // is not attached.
                    annualIncomeErrorInput.setError(annualIncomeError != null ? annualIncomeError.toText(financeDataFragment.requireContext()) : null);
                }
                return unit;
            case 3:
                long netWorthValue = ((Number) obj).longValue();
                TextInput netWorthInput = financeDataFragment.netWorth;
                if (netWorthInput != null) {
                    netWorthInput.setText(netWorthValue > 0 ? String.valueOf(netWorthValue) : null);
                }
                return unit;
            case 4:
                ErrorMessage2 netWorthError = (ErrorMessage2) obj;
                TextInput netWorthErrorInput = financeDataFragment.netWorth;
                if (netWorthErrorInput != null) {
                    netWorthErrorInput.setError(netWorthError != null ? netWorthError.toText(financeDataFragment.requireContext()) : null);
                }
                return unit;
            case 5:
                long annualDepositValue = ((Number) obj).longValue();
                TextInput annualDepositInput = financeDataFragment.annualDeposit;
                if (annualDepositInput != null) {
                    annualDepositInput.setText(annualDepositValue > 0 ? String.valueOf(annualDepositValue) : null);
                }
                return unit;
            case 6:
                ErrorMessage2 annualDepositError = (ErrorMessage2) obj;
                TextInput annualDepositErrorInput = financeDataFragment.annualDeposit;
                if (annualDepositErrorInput != null) {
                    annualDepositErrorInput.setError(annualDepositError != null ? annualDepositError.toText(financeDataFragment.requireContext()) : null);
                }
                return unit;
            case 7:
                AccountEvent accountEvent = (AccountEvent) obj;
                // Only a RealExperienceEvent leads to navigation; its server record and group
                // travel as Parcelable arguments.
                if (accountEvent instanceof RealExperienceEvent) {
                    RealExperienceEvent realExperienceEvent = (RealExperienceEvent) accountEvent;
                    ServerRecord record = realExperienceEvent.server;
                    ServerLabelInfo.Group group = realExperienceEvent.group;
                    Bundle bundle = new Bundle();
                    // The keys are plain strings, so whatever reads these arguments must use the
                    // same spelling; cancelable is set to false here.
                    bundle.putBoolean("DIALOG_CANCELABLE", false);
                    bundle.putParcelable("SERVER", record);
                    bundle.putParcelable("GROUP", group);
                    // Navigates through the fragment's NavController with no NavOptions.
                    NavControllerLocator.findNavController(financeDataFragment).navigate(R.id.nav_account_real_experience, bundle, null);
                } else {
                    // Any other AccountEvent is only logged, and emit returns null instead of
                    // Unit.
                    Logger3.log();
                    return null;
                }
                return unit;
            case 8:
                String nationalityText = (String) obj;
                ValueField valueField = financeDataFragment.nationality;
                if (valueField != null) {
                    valueField.setText(nationalityText);
                }
                return unit;
            case 9:
                // Selects the status first, then sets the industry spinner from the same index.
                int statusIndex = ((Number) obj).intValue();
                MetaTraderSpinner statusSpinner = financeDataFragment.employmentStatus;
                if (statusSpinner != null) {
                    statusSpinner.setSelection(statusIndex);
                }
                MetaTraderSpinner industrySpinner = financeDataFragment.employmentIndustry;
                // Status index 0 or 1 disables the industry spinner and resets it to entry 0. For
                // example, 1 leaves industry disabled at 0, while 2 enables it and keeps its
                // current selection.
                if (statusIndex <= 1) {
                    if (industrySpinner != null) {
                        industrySpinner.setEnabled(false);
                    }
                    // The field is read again, so a null spinner is skipped in both steps.
                    MetaTraderSpinner industryResetSpinner = financeDataFragment.employmentIndustry;
                    if (industryResetSpinner != null) {
                        industryResetSpinner.setSelection(0);
                    }
                } else if (industrySpinner != null) {
                    industrySpinner.setEnabled(true);
                }
                return unit;
            case 10:
                ErrorMessage2 statusError = (ErrorMessage2) obj;
                MetaTraderSpinner statusErrorSpinner = financeDataFragment.employmentStatus;
                if (statusErrorSpinner != null) {
                    statusErrorSpinner.setError(statusError != null ? statusError.toText(financeDataFragment.requireContext()) : null);
                }
                return unit;
            case 11:
                // The industry selection is applied as given, even while case 9 has the spinner
                // disabled.
                int industryIndex = ((Number) obj).intValue();
                MetaTraderSpinner industrySelectionSpinner = financeDataFragment.employmentIndustry;
                if (industrySelectionSpinner != null) {
                    industrySelectionSpinner.setSelection(industryIndex);
                }
                return unit;
            case 12:
                int educationIndex = ((Number) obj).intValue();
                MetaTraderSpinner educationSpinner = financeDataFragment.educationLevel;
                if (educationSpinner != null) {
                    educationSpinner.setSelection(educationIndex);
                }
                return unit;
            case 13:
                ErrorMessage2 educationError = (ErrorMessage2) obj;
                MetaTraderSpinner educationErrorSpinner = financeDataFragment.educationLevel;
                if (educationErrorSpinner != null) {
                    educationErrorSpinner.setError(educationError != null ? educationError.toText(financeDataFragment.requireContext()) : null);
                }
                return unit;
            case 14:
                int wealthSourceIndex = ((Number) obj).intValue();
                MetaTraderSpinner wealthSourceSpinner = financeDataFragment.sourceOfWealth;
                if (wealthSourceSpinner != null) {
                    wealthSourceSpinner.setSelection(wealthSourceIndex);
                }
                return unit;
            // Reached for type 15 and any other value not listed above, always as the
            // source-of-wealth error.
            default:
                ErrorMessage2 wealthSourceError = (ErrorMessage2) obj;
                MetaTraderSpinner wealthSourceErrorSpinner = financeDataFragment.sourceOfWealth;
                if (wealthSourceErrorSpinner != null) {
                    wealthSourceErrorSpinner.setError(wealthSourceError != null ? wealthSourceError.toText(financeDataFragment.requireContext()) : null);
                }
                return unit;
        }
    }
}
