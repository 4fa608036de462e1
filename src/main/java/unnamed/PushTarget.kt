package unnamed

import android.os.Bundle

/**
 * Where an intent that opened the app leads.
 */
sealed interface PushTarget

/**
 * The chat screens, with a nested bundle in args that names the final screen.
 */
class PushDestination(@JvmField val args: Bundle) : PushTarget

/**
 * The intent was no push or share.
 */
object NoPushTarget : PushTarget
