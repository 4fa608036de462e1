/*
 * Is the suspend body, started with a CoroutineScope as its receiver, that wires the personal data
 * page to its view model. invoke builds a fresh copy through create, which stores the scope, and
 * then runs invokeSuspend. invokeSuspend launches one coroutine per view model flow and returns at
 * once, so every collector ends when that scope is cancelled. The collectors push values into the
 * fragment's adapters, spinners, fields and loader. Only the leverage spinner's listener writes
 * back into the view model, and all dialogs and navigation go through onEvent.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.navigation.fragment.NavHostFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.syronix.metatrader5.R
import net.syronix.metatrader5.ui.accounts.fragments.PersonalDataFragment

/**
 * Runs while the personal data view is at least STARTED: collects the phone and the email
 * verification state of the fragment's view model, each in its own coroutine of the scope, the
 * choices it offers (servers, account types with their agreements, leverages, deposits) into the
 * page's spinners, and the view model's events (RegistrationEvents). It first reads the groups the
 * registration has for the server (event 1028, which brings later changes, may have come before
 * the page listened).
 */
class PersonalDataBlock(
    @JvmField val fragment: PersonalDataFragment,
    @JvmField val validColor: Int,
    @JvmField val invalidColor: Int,
    completion: Continuation<*>?,
) : TypedRecordBase(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Receiver scope of this run, set by create; invokeSuspend needs it non-null, and the !! there
     * throws NullPointerException otherwise.
     */
    @JvmField
    var scope: CoroutineScope? = null

    /**
     * Each call makes a new block for the given scope and completion, so every run has its own
     * scope field.
     */
    override fun invoke(receiver: Any?, continuation: Any?): Any? =
        (create(continuation as Continuation<*>?, receiver) as PersonalDataBlock).invokeSuspend(Result.success(Unit))

    /**
     * Copies the three constructor values into the new block and keeps the receiver as its scope;
     * the completion goes on to the base.
     */
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        val block = PersonalDataBlock(fragment, validColor, invalidColor, completion)
        block.scope = value as CoroutineScope?
        return block
    }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        // The resume result is checked before any collector starts.
        ResultChecks.throwOnFailure(outcome.getOrElse(ResultChecks::failure))
        val scope = this.scope!!
        // Both coroutines get the same fragment and colours and differ only in their last
        // argument, 0 and then 1.
        CoroutineBuilders.launch(scope, null, null, PersonalDataSuspend(fragment, validColor, invalidColor, null, 0), 3)
        CoroutineBuilders.launch(scope, null, null, PersonalDataSuspend(fragment, validColor, invalidColor, null, 1), 3)
        val viewModel = fragment.getViewModel()
        viewModel.refreshGroups()
        scope.launch {
            // Refills the server spinner on each new list, then reselects the current server; a
            // server missing from the list gives -1, which select ignores, so the spinner stays
            // where it was.
            viewModel.servers.collect {
                fill(fragment.serverAdapter, it)
                select(fragment.serverSpinner, it.indexOf(viewModel.server.value))
            }
        }
        scope.launch {
            viewModel.availableGroupsFlow.collect {
                // A null group list empties the account type spinner instead of keeping the
                // earlier groups.
                fill(fragment.accountTypeAdapter, it ?: emptyList<Any>())
                select(fragment.groupSpinner, it?.indexOf(viewModel.selectedGroup.value) ?: -1)
            }
        }
        scope.launch {
            viewModel.selectedGroupFlow.collect { group ->
                select(fragment.groupSpinner, viewModel.availableGroups.value?.indexOf(group) ?: -1)
                fragment.agreementsList?.setupAgreements(group?.agreements)
            }
        }
        // The leverage picked here is the one the registration sends.
        fragment.leverageSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A position beyond the current leverage list is dropped by getOrNull rather than
                // throwing.
                viewModel.leverages.value.getOrNull(position)?.let { viewModel.leverage.value = it }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        scope.launch {
            viewModel.leveragesFlow.collect {
                fill(fragment.leverageAdapter, it)
                // select skips a position the spinner already shows, so a refill that keeps the
                // leverage at the same index does not call setSelection again.
                select(fragment.leverageSpinner, it.indexOf(viewModel.leverage.value))
            }
        }
        scope.launch {
            viewModel.depositOptionsFlow.collect {
                // The currency code is read once for each new option list; it is not followed on
                // its own here.
                fragment.depositAdapter?.let { adapter ->
                    adapter.values = it
                    adapter.data = viewModel.currencyCode.value
                    adapter.notifyDataSetChanged()
                }
                // The deposit selection is reapplied after every refresh, even when there is no
                // adapter.
                fragment.selectDepositItem(viewModel.deposit.value)
            }
        }
        // collect handles events one at a time, in the order they are emitted.
        scope.launch { viewModel.eventsFlow.collect { onEvent(it) } }
        // The form's checks (the names in login, password and firstName) show on their fields.
        val context = fragment.requireContext()
        // A null error passes null on to the field; a non-null one is formatted with the context
        // first.
        scope.launch { viewModel.loginErrorFlow.collect { fragment.firstNameField?.setError(it?.format(context)) } }
        scope.launch { viewModel.passwordErrorFlow.collect { fragment.lastNameField?.setError(it?.format(context)) } }
        scope.launch { viewModel.firstNameErrorFlow.collect { fragment.middleNameField?.setError(it?.format(context)) } }
        scope.launch { viewModel.birthErrorFlow.collect { fragment.birthDateField?.setError(it?.format(context)) } }
        // the date picked on the birth date's picker shows on its field
        scope.launch { viewModel.birthTimestampFlow.collect { fragment.birthDateField?.setText(it?.let { DisplayUtils.formatDate(it) }) } }
        scope.launch { viewModel.phoneErrorFlow.collect { fragment.phoneField?.setError(it?.format(context)) } }
        scope.launch { viewModel.emailErrorFlow.collect { fragment.emailField?.setError(it?.format(context)) } }
        return Unit
    }

    /**
     * Replaces an adapter's items in one change: notifying is off during clear and addAll, so the
     * spinner redraws once, at notifyDataSetChanged, which also turns notifying back on; a null
     * adapter is skipped.
     */
    private fun fill(adapter: HintArrayAdapter?, items: List<*>) {
        if (adapter == null) return
        @Suppress("UNCHECKED_CAST")
        val list = adapter as ArrayAdapter<Any?>
        list.setNotifyOnChange(false)
        list.clear()
        list.addAll(items)
        list.notifyDataSetChanged()
    }

    private fun select(spinner: Spinner?, position: Int) {
        // Sets the selection only for an index inside the spinner that differs from the current
        // one; -1 from a missing item, or an index past a shorter list, leaves the spinner
        // unchanged.
        if (spinner != null && position >= 0 && position < spinner.count && spinner.selectedItemPosition != position) {
            spinner.setSelection(position)
        }
    }

    /**
     * The verification request was sent (AccountAllocationStarted shows the loader) or ended
     * (RequestCompleted hides it; RequestFailed tells why, in
     * the messages of the verification answer: 1032 the e-mail code, 1033 the phone code could not
     * be sent), or the registration went to the server: a started demo allocation (RegisterOnServer)
     * opens the allocation result, which shows the new account and logs in to it; a real account's
     * checked personal data (RegisterWithGroup) moves on to its address page (and that one to the
     * finance data page) with the server and the group, under the keys those pages read.
     */
    private fun onEvent(event: Any?) {
        // Any event not matched below, and null, passes through with no effect.
        when (event) {
            // The loader is only shown or hidden; a missing loader view is skipped.
            AccountAllocationStarted -> fragment.loaderView?.visibility = View.VISIBLE
            RequestCompleted -> fragment.loaderView?.visibility = View.GONE
            is RequestFailed -> PersonalDataFragment.showErrorDialog(
                when (event.status) {
                    1032 -> R.string.confirmation_code_send_error_email
                    1033 -> R.string.confirmation_code_send_error_phone
                    else -> R.string.confirmation_code_send_error
                },
                fragment.requireContext()
            )
            is RegisterOnServer -> NavHostFragment.findNavController(fragment).navigate(
                R.id.nav_account_allocation_result,
                BundleDialogFragment(event.server, event.hedge).arguments as Bundle
            )
            is RegisterWithGroup -> NavHostFragment.findNavController(fragment).navigate(
                R.id.nav_account_preliminary_data,
                Bundle().apply {
                    // Both values go in as Parcelables under the keys the next page reads, so
                    // renaming a key here leaves that value missing there.
                    putParcelable("SERVER", event.server)
                    putParcelable("GROUP", event.group)
                }
            )
        }
    }
}
