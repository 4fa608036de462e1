/*
 * Handles every click on the personal data page with one listener type, each instance bound to one
 * control by its kind. Every branch fetches the same view model from the fragment at click time.
 * Depending on the kind, it opens a dialog, another page or the browser, or starts registration on
 * the view model's scope, which outlives the page's view.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import java.util.Date
import net.syronix.metatrader5.R
import net.syronix.metatrader5.ui.accounts.fragments.PersonalDataFragment

/**
 * Clicks on the personal data page: kind 0 the hedging check, 1 the birth date, 2 the country,
 * 3 the language, 4 the broker's web site and 5 the register (demo) or next (real) button.
 */
class PersonalDataClickListener(private val fragment: PersonalDataFragment, private val kind: Byte) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.getViewModel()
        // Kind 5 and any larger kind go to the else branch and start registration.
        when (kind.toInt()) {
            // The check view toggles itself before its listener runs, so it already shows the choice.
            0 -> viewModel.setHedgeEnabled(fragment.hedgeCheckView?.isChecked ?: true)
            // The picker opens preset to the stored birth timestamp, or to no date when that is
            // null.
            1 -> {
                // Tagged "dialog", the tag under which onPause dismisses it.
                val dialog = DateTimeDialog.newInstance(R.string.birth_date, viewModel.birthTimestamp.value?.let { Date(it) }, true, false)
                // The picked time is stored before it is validated, so the field text and its
                // error follow the same pick.
                dialog.listener = OnDateTimeSetListener { time ->
                    viewModel.birthTimestamp.value = time
                    viewModel.validateBirthDate(time)
                }
                dialog.show(fragment.requireActivity().supportFragmentManager, "dialog")
            }
            2 -> {
                // The residence is the country's English name; the groups follow the country.
                val countries = CountryRegionData.COUNTRIES
                // The stored residence is matched by exact string; a residence not in the list
                // gives -1, so the list opens with nothing checked.
                val names = countries.map { it.name }.toTypedArray()
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(R.string.country)
                    .setSingleChoiceItems(names, names.indexOf(viewModel.residence.value)) { dialog, which ->
                        dialog.dismiss()
                        // The residence is stored before refreshGroups runs, so the refresh sees
                        // the new country.
                        viewModel.residence.value = names[which]
                        fragment.countryField?.setText(names[which])
                        viewModel.refreshGroups()
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
            3 -> {
                // The list hands the picked language back through this page's saved state.
                val args = Bundle()
                // A null locale puts null under INITIAL_LANGUAGE.
                args.putString("INITIAL_LANGUAGE", viewModel.locale.value?.toString())
                // This destination id tells the language list which back stack entry's saved state
                // to write the picked language into.
                args.putInt("BACK_STACK_ENTRY", R.id.nav_account_personal_data)
                NavHostFragment.findNavController(fragment).navigate(R.id.nav_language_list, args)
            }
            4 -> {
                // With no server, or an empty website, the click does nothing.
                var website = viewModel.server.value?.website
                if (!website.isNullOrEmpty()) {
                    if (!website.startsWith("http://") && !website.startsWith("https://")) {
                        website = "http://$website"
                    }
                    KeyboardUtils.openUrl(fragment.requireContext(), website)
                }
            }
            // A group that asks for codes first requests them of the server; else (or once they
            // came) the view model checks the form and the codes before registering.
            else -> CoroutineBuilders.launch(viewModel.viewModelScope, null, null, ConfirmationNotifier(viewModel, null), 3)
        }
    }
}
