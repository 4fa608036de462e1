/*
 * Turns a click on the finance page into one of two actions picked by kind: kind 0 opens a
 * single-choice dialog of country names with the stored nationality preselected, and every other
 * kind launches saveTaxInfo in the view model's scope.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.syronix.metatrader5.R
import net.syronix.metatrader5.ui.accounts.fragments.FinanceDataFragment

/**
 * Clicks on the finance page: kind 0 the nationality (a list of countries by English name),
 * kind 1 the next button, which checks and stores the page (saveTaxInfo) and moves on to the
 * trading experience page.
 */
class FinanceClickListener(private val fragment: FinanceDataFragment, private val kind: Byte) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.getViewModel()
        when (kind.toInt()) {
            0 -> {
                val names = CountryRegionData.COUNTRIES.map { it.name }.toTypedArray()
                // indexOf gives -1 for a name not in the list, such as no choice yet, and -1
                // checks no row.
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(R.string.country)
                    .setSingleChoiceItems(names, names.indexOf(viewModel.descriptionValue.value)) { dialog, which ->
                        dialog.dismiss()
                        // The dialog closes before the name is stored; Cancel stores nothing.
                        viewModel.descriptionValue.setStateValue(names[which])
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
            else -> viewModel.viewModelScope.launch { saveTaxInfo(viewModel) }
        }
    }
}
