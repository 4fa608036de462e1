package unnamed

import android.graphics.Bitmap
import android.text.TextUtils
import net.syronix.metatrader5.R
import net.syronix.metatrader5.terminal.Mailbox
import net.syronix.metatrader5.terminal.ServersBase
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.types.MailMessage
import net.syronix.metatrader5.types.ServerRecord

class MailboxViewModel(
    @JvmField val imageLoader: CacheLoader
) : CloseableStore() {
    @JvmField val mailState: VersionState = StateFlowFactory.create(MailPlaceholder.INSTANCE)
    @JvmField val mailStateFlow = VersionFlow(mailState)

    @JvmField val serverState: VersionState = StateFlowFactory.create(EmptyItems.INSTANCE)
    @JvmField val serverStateFlow = VersionFlow(serverState)

    @JvmField val refreshTask = CallbackDispatcher(this, 9)

    fun resolveServerIcon(
        title: String?,
        isWelcome: Boolean,
        record: ServerRecord?,
        continuation: ContinuationBase?
    ): Any? {
        val cont: IconContinuation
        // A set sign bit marks a resume of this same continuation; clearing it restores the step
        // number. Any other continuation is wrapped in a fresh one.
        if (continuation is IconContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            cont = continuation
        } else {
            cont = IconContinuation(this, continuation)
        }
        var name = title
        var welcome = isWelcome
        var result = cont.result
        val label = cont.label
        val checkBitmap: Boolean
        if (label != 0) {
            if (label != 1) {
                Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            welcome = cont.isWelcome
            name = cont.title
            ResultChecks.throwOnFailure(result)
            checkBitmap = true
        } else {
            ResultChecks.throwOnFailure(result)
            // Messages sent under the server's company or name use the server icon
            if (record != null && (TextUtils.equals(record.company, name) || TextUtils.equals(record.name, name))) {
                // A matching record must have an icon; a null icon throws here.
                val icon = record.icon!!
                // Title and welcome flag are saved because the fallbacks below need them after the
                // load resumes.
                cont.title = name
                cont.isWelcome = welcome
                cont.label = 1
                result = imageLoader.load(icon, true, cont)
                val marker = CoroutineState.COROUTINE_SUSPENDED
                if (result === marker) {
                    return marker
                }
                checkBitmap = true
            } else {
                checkBitmap = false
            }
        }
        // A null bitmap falls through to the fallbacks: welcome logo, then initial letter, then
        // the default server icon.
        if (checkBitmap) {
            val bitmap = result as Bitmap?
            if (bitmap != null) {
                return BitmapIcon(bitmap)
            }
        }

        if (welcome) {
            return ResourceIcon(R.drawable.ic_logo_small_version)
        }
        if (name != null && name.length != 0) {
            // The first UTF-16 char becomes the letter, e.g. "Support" gives "S". An empty name
            // uses the default icon.
            val initial = name.substring(0, 1)
            return LetterIcon(initial, name)
        }
        return ResourceIcon(R.drawable.ic_server_default)
    }

    fun refreshServers(continuation: ContinuationBase?): Any? {
        val cont: ServerRefreshContinuation
        if (continuation is ServerRefreshContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            cont = continuation
        } else {
            cont = ServerRefreshContinuation(this, continuation)
        }
        var result = cont.result
        val label = cont.label
        val target: VersionState
        if (label != 0) {
            if (label != 1) {
                Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            target = cont.target
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val io = CoreDispatchers.io
            val task = BackgroundTask(this, null, 4)
            // The target is saved in the continuation so the result can be written to it after the
            // IO work resumes.
            target = serverState
            cont.target = target
            cont.label = 1
            result = CoroutineBuilders.withContext(io, task, cont)
            val marker = CoroutineState.COROUTINE_SUSPENDED
            if (result === marker) {
                return marker
            }
        }
        target.setStateValue(result)
        return UnitResult.INSTANCE
    }

    fun loadMailboxMessages(continuation: ContinuationBase?): Any? {
        val cont: MailLoadContinuation
        if (continuation is MailLoadContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            cont = continuation
        } else {
            cont = MailLoadContinuation(this, continuation)
        }
        val result = cont.result
        val label = cont.label
        val marker = CoroutineState.COROUTINE_SUSPENDED
        val total: Int
        val server: ServerRecord?
        val mailbox: Mailbox
        val items: MutableList<Any?>
        var index: Int
        // Label 2 resumes after resolveServerIcon suspended; the saved message is added, then the
        // loop continues with the next index.
        if (label == 2) {
            // Resumed after a sender icon was resolved: add the pending message
            val savedIndex = cont.index
            total = cont.total
            val sender = cont.sender
            val message: MailMessage = cont.message
            @Suppress("UNCHECKED_CAST")
            val savedItems = cont.items as MutableList<Any?>
            server = cont.server
            mailbox = cont.mailbox
            ResultChecks.throwOnFailure(result)
            val icon = result as SenderIcon?
            items = savedItems
            items.add(MailItem(message.id, message.time, message.subject!!, sender, message.isReaded, icon))
            index = savedIndex + 1
        } else {
            val terminal: Terminal
            if (label != 0) {
                if (label != 1) {
                    Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                terminal = cont.terminal
                ResultChecks.throwOnFailure(result)
            } else {
                ResultChecks.throwOnFailure(result)
                // With no terminal instance the placeholder is returned without waiting for the
                // network.
                terminal = Terminal.getInstance() ?: return MailPlaceholder.INSTANCE
                cont.terminal = terminal
                cont.label = 1
                // The mailbox is read only after waitForNetwork has seen status 4.
                if (waitForNetwork(terminal, cont) === marker) {
                    return marker
                }
            }
            mailbox = terminal.mailbox
            // The view is rebuilt before the total is read so that mailViewTotal and mailViewGet
            // see the same view.
            mailbox.mailRebuildView()
            server = ServersBase.get(terminal.network.networkServerHash())
            total = mailbox.mailViewTotal()
            items = ArrayList()
            index = 0
        }

        while (true) {
            // A total of 0 yields an empty list.
            if (index >= total) {
                return MailList(items)
            }
            val message = mailbox.mailViewGet(index)
            // A null message is skipped, but the index still advances.
            if (message != null) {
                val from = message.from
                // A null sender is shown as this fixed text; other senders are trimmed.
                val sender = if (from == null) "(No Subject)" else StringUtils3.trim(from).toString()
                val welcome = message.isWelcome()
                // All loop state is saved before the icon call so a suspension can resume at label
                // 2 on the same index. The terminal is not needed after this point and is cleared.
                cont.terminal = null
                cont.mailbox = mailbox
                cont.server = server
                cont.items = items
                cont.message = message
                cont.sender = sender
                cont.total = total
                cont.index = index
                cont.label = 2
                val icon = resolveServerIcon(sender, welcome, server, cont)
                if (icon === marker) {
                    return marker
                }
                items.add(
                    MailItem(
                        message.id,
                        message.time,
                        message.subject!!,
                        sender,
                        message.isReaded,
                        icon as SenderIcon?
                    )
                )
            }
            index++
        }
    }

    fun refreshAll(continuation: ContinuationBase?): Any? {
        val cont: RefreshAllContinuation
        if (continuation is RefreshAllContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            cont = continuation
        } else {
            cont = RefreshAllContinuation(this, continuation)
        }
        var result = cont.result
        val label = cont.label
        val marker = CoroutineState.COROUTINE_SUSPENDED
        val target: VersionState
        if (label != 0) {
            if (label != 1) {
                // Label 2 means refreshServers has finished; its failure is rethrown.
                if (label == 2) {
                    ResultChecks.throwOnFailure(result)
                    return UnitResult.INSTANCE
                }
                Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            target = cont.target
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            target = mailState
            cont.target = target
            cont.label = 1
            result = loadMailboxMessages(cont)
            if (result === marker) {
                return marker
            }
        }
        // Mail state is published before the server refresh starts, so messages appear without
        // waiting for the servers.
        target.setStateValue(result)
        // The target is cleared so it is not held while refreshServers runs.
        cont.target = null
        cont.label = 2
        if (refreshServers(cont) === marker) {
            return marker
        }
        return UnitResult.INSTANCE
    }

    fun launchRefresh() {
        val scope = ScopeProvider.scopeOf(this)
        // The refresh task is launched on the IO dispatcher in this view model's scope.
        CoroutineBuilders.launch(scope, CoreDispatchers.io, null, CoroutineTask(this, null, 22), 2)
    }

    // Polls every 10 ms until the network connection status is 4
    fun waitForNetwork(terminal: Terminal, continuation: ContinuationBase?): Any? {
        val cont: NetworkWaitContinuation
        if (continuation is NetworkWaitContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            cont = continuation
        } else {
            cont = NetworkWaitContinuation(this, continuation)
        }
        val result = cont.result
        val label = cont.label
        var current = terminal
        if (label != 0) {
            if (label != 1) {
                Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            current = cont.terminal
        }
        ResultChecks.throwOnFailure(result)
        val marker = CoroutineState.COROUTINE_SUSPENDED
        var outcome: Any?
        do {
            // Each pass rereads the status. The loop has no limit; it returns only at status 4 or
            // when the delay suspends.
            val status = current.network.networkConnectionStatus()
            outcome = UnitResult.INSTANCE
            if (status == 4) {
                return outcome
            }
            val interval = DurationFactory.toDuration(10, TimeUnitValue.MILLISECONDS)
            // The terminal is saved so a resume keeps polling the same instance.
            cont.terminal = current
            cont.label = 1
            val delayed = Delayer.delay(Delayer.toDelayMillis(interval), cont)
            if (delayed === marker) {
                outcome = delayed
            }
        } while (outcome !== marker)
        return marker
    }
}
