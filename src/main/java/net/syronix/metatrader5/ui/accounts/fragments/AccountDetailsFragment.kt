package net.syronix.metatrader5.ui.accounts.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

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
import unnamed.AccountLinkListener
import unnamed.AccountManager2
import unnamed.AppHelper2
import unnamed.CompositePasskeyProvider
import unnamed.DepositWithdrawalViewModel
import unnamed.LinkDividerDecoration
import unnamed.MultiTypeListAdapter
import unnamed.PasswordCheckDialog
import unnamed.QrAuthFragment
import unnamed.ToolbarFragment

@AndroidEntryPoint
class AccountDetailsFragment : ToolbarFragment() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * This field is assigned in onCreateView and read through this.view in onViewCreated.
     */
    private lateinit var view: View
    private lateinit var icon: ImageView
    private lateinit var header: TextView
    private lateinit var headerSub: TextView
    private lateinit var headerBalance: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var buttonDeposit: View
    private lateinit var buttonWithdraw: View
    private lateinit var tagsContainer: LinearLayout
    private lateinit var fullName: TextView
    private lateinit var email: TextView
    private lateinit var phone: TextView
    private lateinit var login: TextView
    private lateinit var server: TextView
    private lateinit var access: TextView
    private lateinit var recyclerMenu: RecyclerView
    private lateinit var menuAdapter: MultiTypeListAdapter
    private lateinit var recyclerLinks: RecyclerView
    private lateinit var linksAdapter: AccountLinkHolder
    /**
     * Hilt fills this before the fragment's own lifecycle code runs.
     */
    @Inject
    lateinit var authProvider: CompositePasskeyProvider
    private var passwordCheckDialog: PasswordCheckDialog? = null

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
    private val viewModel: DepositWithdrawalViewModel by viewModels()
    private val accountViewModel: AccountManager2 by viewModels()

    /**
     * The server hash may be null and is passed into the arguments as is.
     */
    private fun showPasswordDialog(login: Long, serverHash: ByteArray?) {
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
        viewModel.reset()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        view = inflater.inflate(R.layout.fragment_accounts_details, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is dismissed with the view so it never outlives it. Clearing the field drops
        // the stale reference.
        passwordCheckDialog?.dismiss()
        passwordCheckDialog = null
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
        Publisher.subscribe(1001, viewModel.loginStateListener)
        Publisher.subscribe(75, viewModel.paymentStateListener)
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
        Publisher.unsubscribe(1001, viewModel.loginStateListener)
        Publisher.unsubscribe(75, viewModel.paymentStateListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        icon = this.view.findViewById(R.id.icon)
        header = this.view.findViewById(R.id.header_title)
        headerSub = this.view.findViewById(R.id.header_text)
        headerBalance = this.view.findViewById(R.id.header_balance)
        progressBar = this.view.findViewById(R.id.progress_bar)
        buttonDeposit = this.view.findViewById(R.id.button_deposit)
        buttonWithdraw = this.view.findViewById(R.id.button_withdraw)
        tagsContainer = this.view.findViewById(R.id.account_tags)
        buttonDeposit.setOnClickListener(AccountButtonListener(this, 0))
        buttonWithdraw.setOnClickListener(AccountButtonListener(this, 1))
        fullName = this.view.findViewById(R.id.account_name)
        email = this.view.findViewById(R.id.account_email)
        phone = this.view.findViewById(R.id.account_phone)
        login = this.view.findViewById(R.id.account_login)
        server = this.view.findViewById(R.id.account_server)
        access = this.view.findViewById(R.id.account_access)

        recyclerMenu = this.view.findViewById(R.id.rv_menu)
        recyclerMenu.layoutManager = LinearLayoutManager(context)
        // With no item animator, list updates appear without animation.
        recyclerMenu.itemAnimator = null

        menuAdapter = MultiTypeListAdapter(
            this, 0
        )
        recyclerMenu.adapter = menuAdapter

        recyclerLinks = this.view.findViewById(R.id.rv_links)
        recyclerLinks.layoutManager = LinearLayoutManager(context)
        recyclerLinks.itemAnimator = null
        // The row layout passed here is used for every link item.
        linksAdapter = AccountLinkHolder(R.layout.view_account_link)
        linksAdapter.listener = AccountLinkListener(this, 1)
        recyclerLinks.adapter = linksAdapter
        val divider = requireContext().getDrawable(R.drawable.account_link_divider)
        recyclerLinks.addItemDecoration(LinkDividerDecoration(divider))
        viewLifecycleOwner.lifecycleScope.launch {
        }

        // This runs after all views and adapters are bound.
        accountViewModel.reset()
    }
}
