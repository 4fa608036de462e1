/*
 * Connects the terminal in two stages under the NetworkManager's lock. connectStage picks the
 * server and account and sets it, connectFinish then opens the connection off the main thread, and
 * connectReset drops it. connectStage stops early and publishes event 1001 for credentials when
 * the needed passwords are missing; it publishes event 2 once the account is set. Each function
 * takes the lock itself and releases it in finally, so an early return or an exception never
 * leaves it held.
 */
package net.syronix.metatrader5.terminal

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.text.TextUtils
import net.syronix.finteza.Finteza
import net.syronix.metatrader5.MetaTrader5
import net.syronix.tools.Journal
import net.syronix.tools.Settings
import net.syronix.ui.Publisher
import unnamed.ApplicationException
import unnamed.FintezaEvent
import unnamed.ReferralParams

/**
 * First stage of a connection: selects the account of the server under the manager lock. When
 * the account has no saved password and none is given, the credentials are requested (event
 * 1001) and nothing is set.
 */
internal fun connectStage(
    manager: NetworkManager,
    serverId: ByteArray?,
    login: Long,
    savePassword: Boolean,
    password: String?,
    certPassword: String?,
    useCertificate: Boolean
) {
    manager.lock.lock()
    try {
        // An unknown server id ends the stage with only a journal line. No event is published, so
        // no credentials request follows.
        val server = ServersBase.get(serverId)
        if (server == null) {
            Journal.add("Accounts", "server not exist")
            return
        }
        Journal.add("Accounts", "server exist " + server.name)
        Finteza.z(FintezaEvent(server.company, server.website, server.fintezaFlags))
        val srvId = manager.networkSrvID()
        Finteza.E("srvid", srvId)
        ReferralParams.setParam("srvid", srvId)

        val accounts = AccountsBase.getInstance()
        val account = accounts.accountsGet(login, serverId)
        // A known account with a saved password passes even with both passwords empty. Without
        // one, an empty password, or an empty certificate password on an account with a
        // certificate, asks for credentials. For example, hasPassword false, password "x",
        // hasCertificate true and certPassword null leads to 1001.
        if (account != null) {
            Journal.add("Accounts", "account exist: " + login + ", server: " + account.server)
            // Without a saved password the missing credentials have to be requested
            if (!account.hasPassword &&
                (TextUtils.isEmpty(password) || account.hasCertificate && TextUtils.isEmpty(certPassword))
            ) {
                Publisher.publish(1001, 1, 0, serverId)
                return
            }
        } else {
            Journal.add("Accounts", "account not exist: $login")
            // A new account only needs a password here; the certificate password is not checked at
            // this point.
            if (TextUtils.isEmpty(password)) {
                Publisher.publish(1001, 1, 0, serverId)
                return
            }
        }

        // lastLogin is set before networkSetAccount runs, so it holds this login even when setting
        // the account fails below.
        NetworkManager.lastLogin = login
        // The terminal adds an account it does not know yet when it is set.
        if (!manager.networkSetAccount(login, password, certPassword, serverId, savePassword, useCertificate)) {
            // A failed set returns without event 2 and without touching the campaign or referral
            // values.
            return
        }

        Finteza.k().v.F("currentAccount", login.toString())
        if (!TextUtils.isEmpty(server.name)) {
            // The name is url-encoded once, and the same encoded form is used by every call below.
            val encodedName = Uri.encode(server.name)
            Finteza.A()
            Finteza.E("server", encodedName)
            Finteza.D(encodedName)
            ReferralParams.setParam("server", encodedName)
        }
        val affiliate = Finteza.k().v.v("UTM.affiliateSite", null)
        if (!TextUtils.isEmpty(affiliate)) {
            // An empty or missing affiliate leaves the stored lead affiliate as it was. The
            // campaign and lead source below are set even when they are null.
            accounts.setLeadAffiliate(affiliate)
        }
        accounts.setCampaign(Settings.getString("Preferential.UtmCampaign", null))
        accounts.setLeadSource(Settings.getString("Preferential.UtmSource", null))

        // Reached only when every step above succeeded.
        Publisher.publish(2)
    } finally {
        manager.lock.unlock()
    }
}

/**
 * Second stage: connects to the selected account. Connecting blocks, so it must not run on the
 * main thread. The network availability is passed to the terminal before the first connection.
 */
internal fun connectFinish(manager: NetworkManager, server: String?, force: Boolean): Boolean {
    // The check comes before the lock is taken, so a call from the main thread fails at once
    // instead of waiting on the lock.
    if (Looper.getMainLooper().thread === Thread.currentThread()) {
        throw ApplicationException("Only non IU thread can call this method")
    }
    manager.lock.lock()
    try {
        // enabled works as a one-shot flag: the first connect after it is set passes the network
        // state to the terminal, and later connects skip this while it stays false.
        if (manager.enabled) {
            NetworkManager.networkSetAvailable(isNetworkAvailable())
            manager.enabled = false
        }
        // This blocks while the connection is made and holds the lock throughout, so connectStage
        // and connectReset on other threads wait until it returns.
        val connected = manager.networkConnect(server, force)
        if (connected) {
            // The first-run flag is cleared only after a successful connect.
            Settings.putBoolean("Registration.FirstRun", false)
        }
        return connected
    } finally {
        manager.lock.unlock()
    }
}

/**
 * Drops the connection of the current account under the manager lock.
 */
internal fun connectReset(manager: NetworkManager) {
    manager.lock.lock()
    try {
        // Because it takes the lock, a reset waits for a running connectStage or connectFinish to
        // end.
        manager.networkDisconnect()
    } finally {
        manager.lock.unlock()
    }
}

/**
 * Assumes a network is there when the context or the connectivity service is missing. Reports none
 * when the active network has no capabilities. Otherwise the answer is whether the internet
 * capability is present.
 */
private fun isNetworkAvailable(): Boolean {
    val context = MetaTrader5.getAppContext() ?: return true
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return true
    val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}
