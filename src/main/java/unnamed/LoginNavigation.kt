/*
 * Builds the argument bundle for the login form and asks the navigator to show the form in one of
 * two containers, chosen by screen width.
 */
package unnamed

import android.os.Bundle

import net.syronix.metatrader5.R
import net.syronix.metatrader5.terminal.ServersBase
import net.syronix.tools.Settings

/**
 * Opens the login form for one account: on tablets as a dialog, on phones in the content area.
 */
object LoginNavigation {

    /**
     * The form gets the server record as its label and the login to fill in. [registration] tells
     * the form whether it opens for a new registration; [fromLink] is true when the account was
     * named by a link or a push rather than taken from the current connection.
     */
    @JvmStatic
    fun open(navigator: FragmentHolder, login: Long, serverHash: ByteArray?, registration: Boolean, fromLink: Boolean) {
        // navigator must really be a ContentNavigator, or the cast below throws ClassCastException
        // once the bundle is built.
        val args = Bundle()
        // The server is looked up from the hash here, so the form reads a record and never the raw
        // hash.
        args.putParcelable("label", ServersBase.get(serverHash))
        args.putLong("login", login)
        args.putBoolean("registration", registration)
        args.putBoolean("from_link", fromLink)
        (navigator as ContentNavigator).navigate(
            if (Settings.isWideScreen()) R.id.content_dialog else R.id.content,
            R.id.nav_login, args, null
        )
    }
}
