/*
 * Declares a link action's nullable properties and two handlers. The name and uri passed to them
 * may be null, but handleUri's text never is.
 */
package unnamed

import android.content.Context

/**
 * An action on a link: its [name], [uri] and [option]; CoroutineBlock kind 6 hands them to
 * [handle] with a target, kind 7 hands the uri and a text to [handleUri].
 */
interface UriAction {
    val name: String?
    val uri: String?
    val option: Any?

    fun handle(target: UriTarget, name: String?, uri: String?, option: Any?, context: Context)

    fun handleUri(uri: String?, text: String, context: Context)
}
