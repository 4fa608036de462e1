/*
 * Drives the terminal app's startup and connection flow from a ViewModel. On creation it registers
 * listeners with Publisher and starts a throttled DNS and access-point refresh; onCleared removes
 * the same registrations. handleIntent and initialize turn launch intents and the first-start
 * sequence into navigation, while handleConnectError, handleNetworkStatus and loadBrokerInfo react
 * to login and connection results. Every result reaches the UI as a ConnectAction sent through
 * eventChannel and read from eventFlow, so a collector has to be running for the suspending sends
 * to complete once the buffer is full.
 */
package unnamed

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.IntentCompat
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.Locale

import net.syronix.analytics.Analytics
import net.syronix.brokers.BrokerInfo
import net.syronix.brokers.BrokerInfoAPI
import net.syronix.channels.ChatManager
import net.syronix.metatrader5.ui.chat.ChatSearchFragment
import net.syronix.channels.PushMessagesFragment
import net.syronix.dns.DNSPrefs
import net.syronix.entities.EntityHistoryPeriod
import net.syronix.finteza.Finteza
import net.syronix.metatrader5.R
import net.syronix.metatrader5.terminal.AccountsBase
import net.syronix.metatrader5.terminal.NetworkManager
import net.syronix.metatrader5.terminal.ServersBase
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.terminal.TerminalNative
import net.syronix.tools.Journal
import net.syronix.tools.Settings
import net.syronix.ui.Publisher
import net.syronix.whitelabel.WhiteLabelsLoader

/**
 * Several paths cast navigator to ContentNavigator, so any FragmentHolder supplied here must be
 * one for navigation to work.
 */
class TerminalStartupController(
    val scope: DependencyBundle,
    val appContextHolder: MqidBindClient,
    val activeFragmentHolder: ActiveFragmentHolder,
    val deepLinkHandler: TaggedDispatcher,
    val pointsScanner: MultiHolder,
    val dependencyHolder: CacheLoader,
    val dnsPrefs: DNSPrefs,
    val whiteLabelsLoader: WhiteLabelsLoader,
    val brokerInfoApi: BrokerInfoAPI,
    val navigator: FragmentHolder,
    val chatController: ChatManager,
    val connectionScope: ConnectionScope,
) : ViewModel() {

    var pendingResultA: Job? = null
    var pendingResultB: Job? = null

    /**
     * Starts empty; stateFlowCollector below exposes it read-only so only this class can change
     * the value.
     */
    val stateFlow = MutableStateFlow<List<Int>>(emptyList())
    val stateFlowCollector = stateFlow.asStateFlow()

    /**
     * With a BUFFERED channel, send suspends once the buffer is full until a collector receives.
     * Through receiveAsFlow each event is delivered to exactly one collector, not broadcast.
     */
    val eventChannel = Channel<ConnectAction>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()

    /**
     * UNLIMITED capacity means sends to this channel never suspend.
     */
    val effectChannel = Channel<Any>(Channel.UNLIMITED)
    val eventListener = EventListener2(1.toByte())
    /**
     * Each SubscriptionListener holds this controller and a byte tag that tells the instances
     * apart; settingsListener and tradeListener are not registered with Publisher in init.
     */
    val networkListener = SubscriptionListener(this, 0.toByte())
    val settingsListener = SubscriptionListener(this, 1.toByte())
    val chatListener = SubscriptionListener(this, 2.toByte())
    val pushListener = SubscriptionListener(this, 3.toByte())
    val loginListener = SubscriptionListener(this, 4.toByte())
    val tradeListener = SubscriptionListener(this, 5.toByte())
    val startedCallback: ModifyPositionUseCase = ModifyPositionUseCase(this, 2.toByte())

    /**
     * Registers five listeners under Publisher topic ids and starts the DNS/points refresh in
     * viewModelScope, which is cancelled when the ViewModel is cleared.
     */
    init {
        Publisher.subscribe(1, networkListener)
        Publisher.subscribe(1036, eventListener)
        Publisher.subscribe(1001, chatListener)
        Publisher.subscribe(51, pushListener)
        Publisher.subscribe(52, loginListener)
        viewModelScope.launch {
            updateDnsAndPoints()
        }
    }

    /**
     * Mirrors init pair for pair. Any id/listener added there must be removed here too, or
     * Publisher keeps a reference to this controller after it is cleared.
     */
    override fun onCleared() {
        Publisher.unsubscribe(1, networkListener)
        Publisher.unsubscribe(1036, eventListener)
        Publisher.unsubscribe(1001, chatListener)
        Publisher.unsubscribe(51, pushListener)
        Publisher.unsubscribe(52, loginListener)
    }

    suspend fun updateDnsAndPoints() {
        // A default of -1 means no update has been recorded, so the check below passes on the
        // first run.
        val lastDnsUpdate = Settings.getLong("DNS.Last.Update.Time", -1L)
        val currentTime = System.currentTimeMillis()
        // The window is 24 hours (86,400,000 ms) of wall-clock time. A last update at 1,000 allows
        // the next refresh only after 86,401,000. runCatching swallows any failure, so a failed
        // refresh does not stop the points scan.
        if (currentTime > lastDnsUpdate + 24 * 60 * 60_000L) {
            runCatching { dnsPrefs.refreshDns() }
        }

        val lastPointsScan = Settings.getLong("MQAPI.Points.Rescan", -1L)
        // Unlike the DNS check, the stored value is compared with elapsedRealtime, the time since
        // boot, and used as a deadline: the scan runs once that time has been reached. The default
        // of -1 makes it run every time.
        if (lastPointsScan <= SystemClock.elapsedRealtime()) {
            runCatching { pointsScanner.scanDnsPoints() }
        }
    }

    /**
     * Works in three stages: map the intent to a PushTarget, then either handle a search request
     * (no target) or send the push destination, and finally resolve the intent's data URI as a
     * deep link.
     */
    suspend fun handleIntent(intent: Intent?) {
        val pushManagerHolder = appContextHolder
        val applicationContext: Context = pushManagerHolder.context
        val deepLinkResult: PushTarget = if (intent != null) {
            // ACTION_SEND is always treated as a chat share, whatever extras the intent carries.
            val notificationType: String? =
                if (Intent.ACTION_SEND == intent.action) "Chat" else intent.getStringExtra("PUSH_CATEGORY")
            // No category means an ordinary launch. If reading the active notifications fails, the
            // count stays 0 and nothing is cancelled.
            if (notificationType == null) {
                var activeCount = 0
                try {
                    val notificationManager =
                        applicationContext.getSystemService("notification") as NotificationManager
                    activeCount = notificationManager.activeNotifications.size
                } catch (e: Exception) {
                    Log.e("PushManager", e.message, e)
                }
                // This tidies the app's own notifications. With 3 active they are kept; with 4 or
                // more all of them are cancelled.
                if (activeCount >= 4) {
                    NotificationManagerCompat.from(applicationContext).cancelAll()
                }
                NoPushTarget
            } else if (notificationType.equals("Chat", ignoreCase = true)) {
                val isTextShare = Intent.ACTION_SEND == intent.action
                val chatManager = pushManagerHolder.chat
                val loginState = chatManager.getConnectionStatus()
                val engine = chatManager.engine
                // Only connection status 1 routes into chat screens. Any other status opens the
                // login screen with registration set to false.
                when (loginState) {
                    1 -> {
                        // Defaults to 0 when the extra is missing, and 0 is then handled the same
                        // way as the user's own id.
                        val chatId = intent.getLongExtra("MainActivityPushBy", 0)
                        // A text or file share takes precedence over any chat id in the intent.
                        if (isTextShare) {
                            val text = intent.getStringExtra(Intent.EXTRA_TEXT)
                            val streamUri = IntentCompat.getParcelableExtra(
                                intent, Intent.EXTRA_STREAM, Uri::class.java
                            )
                            val shareExtras = Bundle()
                            shareExtras.putString("share_text", text)
                            shareExtras.putParcelable("share_file_uri", streamUri)
                            val navArgs = Bundle()
                            navArgs.putBundle("NAV_ACTION_SEND", shareExtras)
                            PushDestination(navArgs)
                        } else if (chatId == 0L || chatId == engine.currentUserId()) {
                            PushDestination(Bundle())
                        } else {
                            val dialog = engine.dialogById(chatId)
                            if (dialog != null) {
                                val args = Bundle()
                                args.putLong("chat_id", dialog.id)
                                args.putString("chat_send", null as String?)
                                val navArgs = Bundle()
                                navArgs.putBundle("NAV_CHAT_MESSAGES", args)
                                PushDestination(navArgs)
                            } else {
                                NoPushTarget
                            }
                        }
                    }
                    else -> {
                        val navArgs = Bundle().apply {
                            putBoolean("registration", false)
                        }
                        val result = Bundle()
                        result.putBundle("NAV_LOGIN_SCREEN", navArgs)
                        PushDestination(result)
                    }
                }
            } else {
                // Every other category opens the push messages list filtered by group. The group
                // may be null.
                val group = intent.getStringExtra("PUSH_GROUP")
                val bundle = Bundle()
                bundle.putString("PUSH_GROUP", group)
                val result = Bundle()
                result.putBundle("NAV_PUSH_MESSAGES", bundle)
                PushDestination(result)
            }
        } else {
            NoPushTarget
        }
        // Search is only considered when the intent produced no push destination.
        if (deepLinkResult is NoPushTarget) {
            val isSearch = "android.intent.action.SEARCH" == intent?.action
            if (isSearch) {
                val query = intent?.getStringExtra("query")
                // Strips leading and trailing characters up to the space character, which covers
                // control characters as well. The result is null when the extra is absent.
                val recreateResult = query?.trim { it <= ' ' }
                val fragments = activeFragmentHolder
                // current holds the searchable screen paired with its kind. When nothing is held,
                // the search is dropped.
                val pair = fragments.current.get() as SearchTarget?
                if (pair != null) {
                    val dispatchKey = pair.kind
                    val fragment = pair.fragment
                    when {
                        // Kind 0 must be a ChatSearchFragment, and any other kind must be a
                        // PushMessagesFragment; the casts throw if the fragment does not match its
                        // kind.
                        dispatchKey.toInt() == 0 -> {
                            val chatSearch = fragment as ChatSearchFragment
                            chatSearch.searchQuery = recreateResult
                            val args = Bundle()
                            args.putString("MESSAGES_FILTER", recreateResult)
                            // PAGE keeps the user on the same tab: the first tab gives 0, and any
                            // other tab, for example index 2, gives 1.
                            args.putInt("PAGE", if (chatSearch.tabs.getSelected() == 0) 0 else 1)
                            (navigator as ContentNavigator).navigate(R.id.content, R.id.nav_chat_search, args, null)
                            // The filter is applied to the existing fragment after navigating so
                            // that it shows the query too.
                            chatSearch.applyFilter(recreateResult)
                        }
                        else -> {
                            val pushMessages = fragment as PushMessagesFragment
                            val args = Bundle()
                            args.putString("MESSAGES_FILTER", recreateResult)
                            (navigator as ContentNavigator).navigate(R.id.content, R.id.nav_chat_messages, args, null)
                        }
                    }
                }
            }
        } else if (deepLinkResult is PushDestination) {
            val deepLinkArgs = deepLinkResult.args
            // Wide screens use the tablet channels destination. Both destinations receive the same
            // push arguments.
            val destId = if (Settings.isWideScreen()) R.id.nav_tablet_channels else R.id.nav_chat_dialogs_mt5
            eventChannel.send(OpenDestination(destId, deepLinkArgs))
        }

        // Deep links are resolved only once a Terminal exists. This runs after the push and search
        // stages, so one intent can send two OpenDestination events.
        val terminalInstance = Terminal.getInstance()
        if (terminalInstance != null) {
            val deepLink = deepLinkHandler.resolveUri(intent?.data)
            if (deepLink is NavTarget) {
                val navTarget = OpenDestination(deepLink.id, deepLink.args)
                eventChannel.send(navTarget)
            }
        }
    }

    suspend fun initialize(
        terminalInstance: Terminal,
        isFirstLaunch: Boolean,
        context: Context,
        requestContext: StartupTask,
    ) {
        // Resource lists and storage setup run on the IO dispatcher. Each withContext finishes
        // before the next step, so the order below is kept.
        val resources = context.resources
        withContext(Dispatchers.IO) { ResourceLists.load(resources) }
        terminalInstance.writeVersionToJournal(context)
        withContext(Dispatchers.IO) { terminalInstance.prepareStorage(context) }
        terminalInstance.newsSetLanguage(LocaleUtils.getCurrentLanguageId())
        try {
            val packageManager = context.packageManager
            val packageName = context.packageName
            // toInt keeps only the low 32 bits of the long version code.
            val versionCode =
                PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0)).toInt()
            val lastUpdateTime = packageManager.getPackageInfo(packageName, 0).lastUpdateTime
            InstallInfo.update(lastUpdateTime, versionCode)
        } catch (e: PackageManager.NameNotFoundException) {
            InstallInfo.update(-1L, -1)
        } catch (e: NullPointerException) {
            InstallInfo.update(-1L, -1)
        }

        requestContext.execute()
        // Crash dumps that earlier runs left are zipped and sent in the background.
        viewModelScope.launch(Dispatchers.IO, block = UiTaskCoroutine(context, null, null, 28.toByte()) as suspend CoroutineScope.() -> Unit)
        // Auto-connect only happens on first launch. It targets the last URL-scheme login when one
        // is stored and passes null otherwise; startedCallback receives the outcome.
        if (isFirstLaunch) {
            val network = terminalInstance.network
            network.autoConnect(startedCallback, ValueHolder2.lastScheme?.let { ConnectTarget(it.server, it.login, it.password) })
        }

        chatController.session.active = true
        val connectivityManager = chatController.commandSender
        // Locking on the queue makes setting running and checking or replacing the thread one step
        // for any other code that also locks it. A terminated thread is dropped and a live one is
        // reused, so repeated calls start at most one "Chat" thread at a time.
        synchronized(connectivityManager.queue) {
            connectivityManager.running = true
            val thread = connectivityManager.thread
            if (thread != null && thread.state == Thread.State.TERMINATED) {
                connectivityManager.thread = null as Thread?
            }
            if (connectivityManager.thread == null) {
                connectivityManager.thread = Thread(ChatThreadRunnable(connectivityManager, 0.toByte())).apply {
                    name = "Chat"
                }
                connectivityManager.thread?.start()
            }
        }
        val lifecycleCallback = chatController.lifecycle
        lifecycleCallback.started = true
        lifecycleCallback.paused = false
        val cm = chatController
        // The token task is only queued when the engine already holds a token.
        if (cm.engine.hasToken()) {
            val engine = cm.engine
            val wrapped = ChatEngineTask(engine, 0.toByte())
            cm.post(ChatTask(wrapped))
        }
        StartupHooks.onChatStarted()

        // StartupCompletedEvent is sent before the first-run navigation below, and the send can
        // suspend here until a collector makes room.
        eventChannel.send(StartupCompletedEvent)

        // Navigation decision on first run: show EULA or open-account dialog
        val navigationController = navigator
        val snapshot = ValueHolder2.lastScheme
        val isFirstTime = Settings.getBoolean("Registration.FirstRun", true)
        val isTablet = AppConfig.get().launchMode == 1
        val hasNoAccounts = AccountsBase.getInstance().accountsTotal() == 0
        // && binds tighter than ||. No stored scheme gives true; login 5 with an empty password
        // gives true; login -1 with an empty password gives false.
        val noAuthSession = snapshot == null || TextUtils.isEmpty(snapshot.password) && snapshot.login != -1L
        val shouldShowLogin = isFirstTime && isTablet && hasNoAccounts && noAuthSession
        val fragmentNav = navigationController as ContentNavigator
        val currentHostFragment = fragmentNav.getCurrentEntry(R.id.content)
        var alreadyOnTarget = false
        if (currentHostFragment != null) {
            val currentDest = currentHostFragment.destination
            // The stored index selects an EulaState entry. A missing value gives index 0, and an
            // index outside the entries falls back to NO_EULA.
            val eulaState = EulaState.entries.getOrElse(Settings.getInt("EULA.State", 0)) { EulaState.NO_EULA }
            // Ordinals 0 and 1 expect the EULA dialog and ordinal 2 expects the open-account
            // dialog. For example, state 2 while the open-account dialog is showing gives 1, so
            // nothing is opened again; higher ordinals never count as on target.
            val targetDest = when (eulaState.ordinal) {
                0, 1 -> if (currentDest.id == R.id.nav_eula_dialog) 1 else 0
                2 -> if (currentDest.id == R.id.nav_open_account_dialog) 1 else 0
                else -> 0
            }
            alreadyOnTarget = targetDest != 0
        }
        // State 0 is moved to 1 before the EULA is shown, so later runs treat it as already
        // presented. Ordinals above 2 open nothing.
        if (shouldShowLogin && !alreadyOnTarget) {
            val eulaState = EulaState.entries.getOrElse(Settings.getInt("EULA.State", 0)) { EulaState.NO_EULA }
            when (eulaState.ordinal) {
                0 -> {
                    Settings.putInt("EULA.State", 1)
                    fragmentNav.navigate(R.id.content, R.id.nav_eula_dialog, null, null)
                }
                1 -> {
                    fragmentNav.navigate(R.id.content, R.id.nav_eula_dialog, null, null)
                }
                2 -> {
                    fragmentNav.navigate(R.id.content, R.id.nav_open_account_dialog, null, null)
                }
            }
        }
        // White labels are refreshed from the known server hashes only when the first-run login
        // flow was not chosen.
        if (!shouldShowLogin) {
            val whiteLabels = whiteLabelsLoader
            val serverHashes = ServersBase.serverHashes()
            whiteLabels.update(serverHashes, false)
        }
    }

    /**
     * Does nothing without a Terminal. Otherwise the error code picks the extra step, and
     * connectToServer runs for every code.
     */
    suspend fun handleConnectError(errorCode: Int, payload: Any?) {
        val terminal = Terminal.getInstance()
        if (terminal == null) {
            Log.w(
                TerminalStartupController::class.java.simpleName,
                "Terminal instance is null."
            )
            return
        }
        // Code 2 reports an invalid certificate password. Other nonzero codes send no message
        // here, and code 0 starts the broker lookup.
        if (errorCode != 0) {
            if (errorCode == 2) {
                Finteza.logEvent("Connect Invalid", null)
                eventChannel.send(ErrorMessageEvent(R.string.invalid_certificate_password))
            }
        } else {
            // A String payload goes to the broker lookup. connectToServer ignores it, since that
            // acts only on LoginRequest.
            val server = payload as? String
            loadBrokerInfo(server)
        }
        connectToServer(terminal, payload)
    }

    /**
     * A successful result sets up certificates on the terminal's network; a failure shows the
     * auth-failed message.
     */
    suspend fun handleBrokerResult(connected: Boolean) {
        if (connected) {
            val term: TerminalNative? = Terminal.getInstance()
            if (term != null) {
                term.network.setupCertificates()
            }
        } else {
            eventChannel.send(ErrorMessageEvent(R.string.auth_failed))
        }
    }

    /**
     * Only LoginRequest payloads are handled, and any other payload is ignored. The server field
     * can be a name to look up or a raw hash.
     */
    suspend fun connectToServer(terminal: Terminal, payload: Any?) {
        if (payload is LoginRequest) {
            val action = payload.login
            val config = payload.password
            val identificationData = payload.server
            if (identificationData is String) {
                val serverHash = ServersBase.getInstance().getServerHash(identificationData)
                // A server name that is not in ServersBase is logged and reported as an
                // authentication failure.
                if (serverHash == null) {
                    Finteza.logEvent("Connect Invalid", null)
                    eventChannel.send(ErrorMessageEvent(R.string.auth_failed))
                } else if (config == null || TextUtils.isEmpty(config)) {
                    viewModelScope.launch(Dispatchers.Main) {
                        navigateToServer(action, serverHash)
                    }
                } else {
                    // With both a server hash and a password, the connection starts directly
                    // without any screen.
                    val networkManager = terminal.network
                    networkManager.connectToAccount(
                        action, serverHash, config, null, true, null as String?, false, false
                    )
                }
            } else if (identificationData is ByteArray) {
                // A raw hash is not looked up or connected; it always opens the login screen for
                // that server.
                viewModelScope.launch(Dispatchers.Main) {
                    navigateToServer(action, identificationData)
                }
            } else {
                Finteza.logEvent("Connect Invalid", null)
                eventChannel.send(ErrorMessageEvent(R.string.auth_failed))
            }
        }
    }

    /**
     * Statuses 0–3 send a refresh only when leaving status 4, and status 3 first records connect
     * analytics on IO. Status 4 refreshes history on IO, and other values are ignored. For
     * example, 4→2 sends RefreshEvent, while 2→1 sends nothing.
     */
    suspend fun handleNetworkStatus(newStatus: Int, oldStatus: Int) {
        when {
            newStatus == 0 || newStatus == 1 || newStatus == 2 -> {
                if (oldStatus == 4) {
                    eventChannel.send(RefreshEvent)
                }
            }
            newStatus == 3 -> {
                withContext(Dispatchers.IO) {
                    sendConnectAnalytics()
                }
                if (oldStatus == 4) {
                    eventChannel.send(RefreshEvent)
                }
            }
            newStatus == 4 -> {
                withContext(Dispatchers.IO) {
                    refreshHistory(newStatus, oldStatus)
                }
            }
        }
    }

    suspend fun refreshHistory(newStatus: Int, oldStatus: Int) {
        // Refresh trade history period and sort settings when connected
        val terminalRef = Terminal.getInstance()
        // History settings are pushed only when the live connection status is at least 3, which
        // can differ from the status passed in.
        if (terminalRef != null && terminalRef.network.networkConnectionStatus() >= 3) {
            var historyInfo =
                Settings.getObject("History.Period.Entity") as EntityHistoryPeriod?
            if (historyInfo == null) {
                // With no saved settings, period 0 is used with zero bounds.
                historyInfo = EntityHistoryPeriod(0, 0L, 0L)
            }
            val endTime: Long
            val startTime: Long
            // Period 4 uses the saved from/to bounds. Every other period is measured back from the
            // end of today.
            if (historyInfo.getPeriod() == 4) {
                startTime = historyInfo.getFrom()
                endTime = historyInfo.getTo()
            } else {
                endTime = TimeUtils.endOfToday()
                startTime = TimeUtils.startOfPeriod(endTime, historyInfo.getPeriod())
            }
            val periodType = historyInfo.getPeriod()
            // A zero bound is logged and the period is not applied, but the sort settings below
            // are still sent.
            if (startTime == 0L) {
                Journal.add("History Settings", "Can't set history period. From = 0.")
            } else if (endTime == 0L) {
                Journal.add("History Settings", "Can't set history period. To = 0.")
            } else {
                val tradeInstance = Terminal.getInstance()
                if (tradeInstance == null) {
                    Journal.add("History Settings", "Can't set history period. Terminal is null.")
                } else {
                    // Each bound gets the zone offset for its own instant, so bounds on either
                    // side of a daylight-saving change get different offsets.
                    val tzOffsetStart = TimeUtils.zoneOffset(startTime)
                    val tzOffsetEnd = TimeUtils.zoneOffset(endTime)
                    tradeInstance.tradeHistoryPeriod(
                        periodType, startTime + tzOffsetStart, endTime + tzOffsetEnd
                    )
                }
            }

            // Tables 0, 1 and 2 are positions, orders and deals. Each defaults to sort column 2
            // with direction false.
            terminalRef.tradeHistorySort(
                0,
                Settings.getInt("History.Sort.Positions", 2),
                Settings.getBoolean("History.Sort.Positions.Direction", false)
            )
            terminalRef.tradeHistorySort(
                1,
                Settings.getInt("History.Sort.Orders", 2),
                Settings.getBoolean("History.Sort.Orders.Direction", false)
            )
            terminalRef.tradeHistorySort(
                2,
                Settings.getInt("History.Sort.Deals", 2),
                Settings.getBoolean("History.Sort.Deals.Direction", false)
            )
        }

        val terminalForHistory = Terminal.getInstance()
        if (terminalForHistory != null) {
            val authData = ValueHolder2.lastScheme
            // A stored URL-scheme login is processed only when the previous status was not 4. It
            // is sent as a navigation event only when processUrlScheme returns true and the scheme
            // maps to a NavTarget.
            if (authData != null && oldStatus != 4) {
                val calc = ValueHolder2(whiteLabelsLoader)
                val needsHistory = calc.processUrlScheme(terminalForHistory, authData)
                if (needsHistory) {
                    val parseResult = TaggedDispatcher.toNavRoute(authData)
                    if (parseResult is NavTarget) {
                        val navAction = OpenDestination(parseResult.id, parseResult.args)
                        eventChannel.send(navAction)
                    }
                }
            }
        }
        // Analytics are sent only on an actual status change, so a 4→4 call from
        // handleNetworkStatus skips them.
        if (newStatus != oldStatus) {
            sendConnectAnalytics()
        }
        // RefreshEvent is always sent at the end, even when no Terminal exists.
        eventChannel.send(RefreshEvent)
    }

    /**
     * Does nothing without a Terminal. On phones it also does nothing while the OTP bind screen is
     * current, while wide screens always proceed.
     */
    fun navigateToServer(targetAction: Long, serverHash: ByteArray?) {
        val terminalInstance: TerminalNative = Terminal.getInstance() ?: return
        val navController = navigator as ContentNavigator
        val otpBindFragment = navController.getCurrentEntry(R.id.content)
        val isOtpBindScreen =
            otpBindFragment != null && otpBindFragment.destination.id == R.id.nav_otp_bind
        if (Settings.isWideScreen() || !isOtpBindScreen) {
            if (serverHash != null) {
                // A login of -1 means no specific account, so the login form is opened for the
                // server alone, as a dialog on wide screens.
                if (targetAction != -1L) {
                    LoginNavigation.open(
                        navigator, targetAction, serverHash, false, true
                    )
                    return
                }
                val server = ServersBase.get(serverHash)
                val args = Bundle()
                args.putParcelable("label", server)
                navController.navigate(
                    if (Settings.isWideScreen()) R.id.content_dialog else R.id.content,
                    R.id.nav_login, args, null
                )
            } else {
                // Without a hash, the current account's login and server are used instead.
                val fallbackAction = terminalInstance.network.networkAccountCurrentLogin()
                val networkServer = terminalInstance.network.networkServerHash()
                LoginNavigation.open(
                    navigator, fallbackAction, networkServer, false, false
                )
            }
        }
    }

    suspend fun sendConnectAnalytics() {
        // ConnectedEvent is always sent, even when the analytics below are skipped.
        eventChannel.send(ConnectedEvent)
        val account = AccountsBase.getInstance().accountCurrent()
        if (account != null) {
            val server = ServersBase.get(account.serverHash)
            if (server != null) {
                // Matching is case-insensitive, so a server named "Broker-Test" counts as a test
                // server and is skipped.
                val isTestServer =
                    server.name?.lowercase(Locale.getDefault())?.endsWith("-test") == true
                val isDevServer =
                    server.name?.lowercase(Locale.getDefault())?.endsWith("-dev") == true
                if (!account.isInvestor() && !isTestServer && !isDevServer) {
                    // The first matching flag wins, in the order demo, real, preliminary, contest;
                    // an account with none of them is reported as "Connect Other".
                    val eventName = when {
                        account.demo -> "Connect Demo"
                        account.real -> "Connect Real"
                        account.preliminary -> "Connect Preliminary"
                        account.contest -> "Connect Contest"
                        else -> "Connect Other"
                    }
                    val ev = AnalyticsEvent(eventName, 0.toByte())
                    Analytics.sendEvent(ev, ClientRole.MQ, ClientRole.BROKER)
                }
            }
        }
    }

    /**
     * Rate-limits the broker lookup to once per 12 hours for each server name, then merges the
     * returned servers and reports the outcome through handleBrokerResult. "Connect Invalid" is
     * logged on every call.
     */
    suspend fun loadBrokerInfo(serverName: String?) {
        // Cache-throttled broker info fetch (once per 12 hours per server)
        Finteza.logEvent("Connect Invalid", null)
        if (TextUtils.isEmpty(serverName)) {
            eventChannel.send(ErrorMessageEvent(R.string.auth_failed))
            return
        }
        val cacheKey = "WhiteLabels.LastUpdate.$serverName"
        val lastQueryTime = Settings.getLong(cacheKey, 0L)
        val currentTime = System.currentTimeMillis()
        // The window is 12 hours (43,200,000 ms). The timestamp is saved before the request, so a
        // failed request also blocks retries for that server until the window passes. With the
        // default of 0, the first call always goes through.
        if (currentTime - lastQueryTime > 12 * 60 * 60_000L) {
            Settings.putLong("WhiteLabels.LastUpdate.$serverName", System.currentTimeMillis())
        } else {
            eventChannel.send(ErrorMessageEvent(R.string.auth_failed))
            return
        }

        var brokerInfo: BrokerInfo? = null
        var fetchFailed = false
        // A thrown exception and a null reply are handled the same way: a journal entry and a
        // failed result.
        try {
            brokerInfo = withContext(Dispatchers.IO) {
                brokerInfoApi.requestBrokerInfo(serverName)
            }
        } catch (e: Exception) {
            fetchFailed = true
        }
        if (fetchFailed) {
            Journal.add("Terminal", "Failed to get broker information")
            handleBrokerResult(false)
        } else if (brokerInfo == null) {
            Journal.add("Terminal", "Failed to get broker information")
            handleBrokerResult(false)
        } else {
            val serversBase = ServersBase.getInstance()
            val company = brokerInfo.company
            val website = brokerInfo.website
            val logoUrl = brokerInfo.logoHash
            // Each returned server is added with the broker's company, website and logo.
            for (serverEntry in brokerInfo.servers) {
                serversBase.addServerFromInfo(company, website, logoUrl, serverEntry)
            }
            Journal.add("Terminal", "Broker info updated")
            // The result of updating the current account's access points decides between setting
            // up certificates and the auth-failed message.
            val pointsUpdated = AccountsBase.getInstance().accountsCurrentPointsUpdate(true)
            handleBrokerResult(pointsUpdated)
        }
    }

    companion object {
        /**
         * Lets Java code start the refresh statically. It runs in the controller's scope, so it is
         * cancelled when the controller is cleared.
         */
        @JvmStatic
        fun launchUpdate(controller: TerminalStartupController) {
            controller.viewModelScope.launch {
                controller.updateDnsAndPoints()
            }
        }
    }
}
