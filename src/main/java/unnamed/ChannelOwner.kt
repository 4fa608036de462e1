/*
 * Pushes values from several flows into the open-account dialog's views and navigation. One
 * collector class serves all of them, and the kind byte fixed at construction decides how each
 * emitted value is read. Kind 0 values are dispatched on their runtime type. Kinds 1 and 2 set the
 * title, page and submit button. Every other kind starts the server lookup in the view model's
 * scope.
 */
package unnamed

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.flow.FlowCollector
import net.syronix.metatrader5.R
import net.syronix.metatrader5.types.ServerRecord
import net.syronix.metatrader5.ui.accounts.fragments.OpenAccountFragment

/**
 * No broker came with a campaign: the open-account dialog hands over to the broker search.
 */
object NoOfferedServer

/**
 * Collector of the open-account dialog's flows; [kind] is the flow: 0 the view model's events,
 * 1 whether the offer is a demo account, 2 the offered server (null while it is looked up),
 * 3 the finished campaign check.
 */
class ChannelOwner(@JvmField val fragment: OpenAccountFragment, @JvmField val kind: Byte) : FlowCollector<Any?> {

    /**
     * Under kind 0, a value of any other type is ignored because the inner when has no else
     * branch.
     */
    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> when (value) {
                // the broker's name is known: it goes into the name and the agreement text
                is String -> {
                    fragment.companyName?.text = value
                    // The agreement template is formatted with the broker name as its one
                    // argument.
                    fragment.eulaDescription?.text = String.format(fragment.getString(R.string.eula_descr_main), value)
                }
                is NavigateToAccountType -> {
                    // The broker's company goes to the account type screen under the key
                    // BROKER_NAME, which the receiving side must read by the same key.
                    val args = android.os.Bundle()
                    args.putString("BROKER_NAME", value.company)
                    fragment.dismiss()
                    NavHostFragment.findNavController(fragment).navigate(R.id.nav_account_type, args)
                }
                is NoOfferedServer -> {
                    // The factory is read from the fragment before the dialog is dismissed, and it
                    // is then passed on as the router for the broker search.
                    val router = fragment.viewModelFactory
                    fragment.dismiss()
                    IndexPreconditions.showBrokerSearch(router)
                }
            }
            // Only a value equal to true picks the demo title, so false or null both show the
            // real-account title.
            1 -> fragment.title?.setText(
                if (value == true) R.string.open_demo_account_title else R.string.open_real_account_title
            )
            2 -> {
                // A null emission keeps the waiting page and disables submit. A non-null value
                // must be a ServerRecord, otherwise the cast throws.
                val server = value as ServerRecord?
                // page 0 waits for the server, page 1 offers it
                fragment.viewFlipper?.displayedChild = if (server == null) 0 else 1
                fragment.submitButton?.isEnabled = server != null
                if (server != null) {
                    fragment.companyName?.text = server.company
                    fragment.companySite?.text = server.website
                    // A website that is null or empty, for example "", hides the site view.
                    // Otherwise the view is shown again.
                    fragment.companySite?.visibility = if (server.website.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }
            else -> {
                // the campaign worker has stored the broker's preferential labels (or failed):
                // the server to offer is looked up now
                val viewModel = fragment.viewModel
                // The lookup runs as a separate coroutine (CoroutineStateMachine2 kind 9) in the
                // view model's scope rather than inside this emit call.
                CoroutineBuilders.launch(
                    ViewModelScopes.getViewModelScope(viewModel), null, null,
                    CoroutineStateMachine2(viewModel, null, 9.toByte()), 3
                )
            }
        }
    }
}
