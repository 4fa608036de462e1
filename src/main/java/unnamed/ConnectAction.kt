package unnamed

import android.os.Bundle

/**
 * What the startup view model asks the main screen to do.
 */
interface ConnectAction

/**
 * Open the destination id with the given arguments.
 */
class OpenDestination(@JvmField val destinationId: Int, @JvmField val args: Bundle?) : ConnectAction

/**
 * Show the message with the given string resource.
 */
class ErrorMessageEvent(@JvmField val messageRes: Int) : ConnectAction

/**
 * The connection state changed: screens showing terminal data refresh.
 */
object RefreshEvent : ConnectAction

/**
 * The terminal connected to its trade server.
 */
object ConnectedEvent : ConnectAction

/**
 * Start-up finished: the terminal, its storage and the chat are running.
 */
object StartupCompletedEvent : ConnectAction
