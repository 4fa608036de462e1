/*
 * Exposes two shared flows, accounts and balances, that are filled by coroutines in viewModelScope
 * reading from the repository. Each refresh method starts its own coroutine. The toggle method
 * flips the terminal's trade-notification flag and then reloads both lists. The flows have no
 * replay, so only collectors that are active at the moment of emission receive a list.
 */
package net.syronix.metatrader5.ui.accounts

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import net.syronix.metatrader5.terminal.Terminal
import unnamed.AccountsRepository

class AccountsViewModel(
    private val repository: AccountsRepository
) : ViewModel(), DefaultLifecycleObserver {

    private val accountsChannel = MutableSharedFlow<List<Any>>()
    val accountsFlow = accountsChannel.asSharedFlow()

    private val balancesChannel = MutableSharedFlow<List<Any>>()
    val balancesFlow = balancesChannel.asSharedFlow()

    fun refreshAccounts() {
        // Separate launches are not ordered, so two quick refreshes can emit in whichever order
        // their loads finish.
        viewModelScope.launch {
            val list = repository.loadAccounts()
            accountsChannel.emit(list)
        }
    }

    fun refreshBalances() {
        viewModelScope.launch {
            val dtos = repository.loadBalances()
            balancesChannel.emit(dtos)
        }
    }

    /**
     * Переключить уведомления о сделках и перечитать оба потока
     */
    fun toggleTradeNotification() {
        // With no terminal instance, the flag stays unchanged and nothing is reloaded.
        val api = Terminal.getInstance() ?: return
        api.enableTradeNotification(!api.tradeNotificationEnabled())
        // Balances load only after the accounts list has been emitted, because both steps run in
        // one coroutine.
        viewModelScope.launch {
            accountsChannel.emit(repository.loadAccounts())
            balancesChannel.emit(repository.loadBalances())
        }
    }
}
