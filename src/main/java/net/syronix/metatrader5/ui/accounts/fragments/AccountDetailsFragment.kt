package net.syronix.metatrader5.ui.accounts.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import net.syronix.metatrader5.R
import net.syronix.ui.Publisher

import unnamed.AccountButtonListener
import unnamed.AccountEntity
import unnamed.AccountEventListener
import unnamed.AccountLinkHolder
import unnamed.AccountManager2
import unnamed.AppHelper2
import unnamed.CompositePasskeyProvider
import unnamed.DepositWithdrawalViewModel
import unnamed.DisplayUtils2
import unnamed.FragmentRouter
import unnamed.KeyboardUtils
import unnamed.LinkDividerDecoration
import unnamed.MultiTypeListAdapter
import unnamed.OpenPaymentsAction
import unnamed.OpenUrlAction
import unnamed.QrAuthFragment
import unnamed.TaggedCallback
import unnamed.TerminalAccountManager
import unnamed.ToolbarFragment

@AndroidEntryPoint
class AccountDetailsFragment : ToolbarFragment() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * This field is assigned in onCreateView and read in onViewCreated.
     */
    lateinit var rootView: View
    lateinit var iconView: ImageView
    lateinit var headerTitleView: TextView
    lateinit var headerTextView: TextView
    lateinit var headerBalanceView: TextView
    lateinit var progressBar: ProgressBar
    lateinit var buttonDeposit: View
    lateinit var buttonWithdraw: View
    lateinit var accountTagsLayout: LinearLayout
    lateinit var accountName: TextView
    lateinit var accountEmail: TextView
    lateinit var accountPhone: TextView
    lateinit var accountLogin: TextView
    lateinit var accountServer: TextView
    lateinit var accountAccessPoint: TextView
    lateinit var recyclerMenu: RecyclerView
    lateinit var adapterMenu: MultiTypeListAdapter
    lateinit var recyclerLinks: RecyclerView
    lateinit var adapterLinks: AccountLinkHolder
    /**
     * Hilt fills this before the fragment's own lifecycle code runs.
     */
    @Inject
    lateinit var authProvider: CompositePasskeyProvider
    /**
     * The password prompt shown before the account's connect QR code, while it is open.
     */
    @JvmField
    var passwordDialog: AlertDialog? = null

    /**
     * Each listener is kept in a field so onStop unsubscribes the same instance that onStart
     * subscribed.
     */
    private val listener = AccountEventListener(this, 0)
    private val settingsChangeListener = AccountEventListener(this, 1)
    private val serverInfoListener = AccountEventListener(this, 2)
    private val stateListener = AccountEventListener(this, 3)

    /**
     * This is scoped to the fragment, so it survives configuration changes and is cleared with the
     * fragment.
     */
    val paymentsViewModel: DepositWithdrawalViewModel by viewModels()
    val accountViewModel: AccountManager2 by viewModels()
    /**
     * The login view model, which signs out of the account (DialogClickHandler2, kind 0).
     */
    val loginViewModel: TerminalAccountManager by viewModels()

    /**
     * The server hash may be null and is passed into the arguments as is.
     */
    fun showConnectQr(login: Long, serverHash: ByteArray?) {
        val args = Bundle()
        args.putLong("ARG_LOGIN", login)
        args.putByteArray("ARG_SERVER_HASH", serverHash)
        val dialog = QrAuthFragment()
        dialog.arguments = args
        // A fragment that is no longer added has no usable childFragmentManager, so the dialog is
        // dropped rather than shown.
        if (isAdded) {
            dialog.show(childFragmentManager, null)
        }
    }

    /**
     * This removes the account matching the login, server hash and server name, then resets the
     * deposit and withdrawal state.
     */
    private suspend fun loadAccountInfo(account: AccountEntity) {
        val accountManager = AppHelper2(15)
        accountManager.deleteAccount(account.login, account.serverHash, account.serverName)
        paymentsViewModel.reset()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_accounts_details, container, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is dismissed with the view so it never outlives it. Clearing the field drops
        // the stale reference.
        passwordDialog?.dismiss()
        passwordDialog = null
    }

    override fun getScreenTag(): String = "AccountDetailsFragment"
    override fun onStart() {
        super.onStart()
        // Subscriptions last only while the fragment is started. Every topic added here must also
        // be removed in onStop.
        Publisher.subscribe(2, listener)
        Publisher.subscribe(5, listener)
        Publisher.subscribe(1026, listener)
        Publisher.subscribe(1001, settingsChangeListener)
        Publisher.subscribe(1, serverInfoListener)
        Publisher.subscribe(29, stateListener)
        // Topic 1001 has two subscribers, the settings listener and the view model's login
        // listener.
        Publisher.subscribe(1001, paymentsViewModel.loginStateListener)
        Publisher.subscribe(75, paymentsViewModel.paymentStateListener)
    }

    override fun onStop() {
        super.onStop()
        // The removal order does not need to match the subscribe order.
        Publisher.unsubscribe(5, listener)
        Publisher.unsubscribe(2, listener)
        Publisher.unsubscribe(1026, listener)
        Publisher.unsubscribe(1001, settingsChangeListener)
        Publisher.unsubscribe(1, serverInfoListener)
        Publisher.unsubscribe(29, stateListener)
        Publisher.unsubscribe(1001, paymentsViewModel.loginStateListener)
        Publisher.unsubscribe(75, paymentsViewModel.paymentStateListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iconView = rootView.findViewById(R.id.icon)
        headerTitleView = rootView.findViewById(R.id.header_title)
        headerTextView = rootView.findViewById(R.id.header_text)
        headerBalanceView = rootView.findViewById(R.id.header_balance)
        progressBar = rootView.findViewById(R.id.progress_bar)
        buttonDeposit = rootView.findViewById(R.id.button_deposit)
        buttonWithdraw = rootView.findViewById(R.id.button_withdraw)
        accountTagsLayout = rootView.findViewById(R.id.account_tags)
        buttonDeposit.setOnClickListener(AccountButtonListener(this, 0))
        buttonWithdraw.setOnClickListener(AccountButtonListener(this, 1))
        accountName = rootView.findViewById(R.id.account_name)
        accountEmail = rootView.findViewById(R.id.account_email)
        accountPhone = rootView.findViewById(R.id.account_phone)
        accountLogin = rootView.findViewById(R.id.account_login)
        accountServer = rootView.findViewById(R.id.account_server)
        accountAccessPoint = rootView.findViewById(R.id.account_access)

        recyclerMenu = rootView.findViewById(R.id.rv_menu)
        recyclerMenu.layoutManager = LinearLayoutManager(context)
        // With no item animator, list updates appear without animation.
        recyclerMenu.itemAnimator = null

        adapterMenu = MultiTypeListAdapter(
            this, 0
        )
        recyclerMenu.adapter = adapterMenu

        recyclerLinks = rootView.findViewById(R.id.rv_links)
        recyclerLinks.layoutManager = LinearLayoutManager(context)
        recyclerLinks.itemAnimator = null
        // The row layout passed here is used for every link item.
        adapterLinks = AccountLinkHolder(R.layout.view_account_link)
        // A tapped link opens its address (TaggedCallback, tag 1).
        adapterLinks.listener = TaggedCallback(this, 1.toByte())
        recyclerLinks.adapter = adapterLinks
        val divider = requireContext().getDrawable(R.drawable.account_link_divider)
        recyclerLinks.addItemDecoration(LinkDividerDecoration(divider))
        // The deposit and withdrawal buttons' commands: the payments open at the operation (the
        // tablet's panes on a tablet), or the broker's page where the terminal has no payments.
        viewLifecycleOwner.lifecycleScope.launch {
            paymentsViewModel.stateFlow.collect { command ->
                if (command is OpenPaymentsAction) {
                    val args = Bundle()
                    args.putInt("ACTION", command.filter.value)
                    val destination = if (DisplayUtils2.densityChecked) R.id.nav_tablet_payments else R.id.nav_payment_list
                    (viewModelFactory as FragmentRouter).navigate(R.id.content, destination, args, null)
                } else if (command is OpenUrlAction) {
                    KeyboardUtils.openUrl(requireContext(), command.url)
                }
            }
        }

        // This runs after all views and adapters are bound.
        accountViewModel.reset()
    }
}
