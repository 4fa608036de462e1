/*
 * Parses a link Uri into a request. The action comes from the host, or from the first path segment
 * when there is no host, and is lowercased. The login, password, server, symbols and period come
 * from query parameters.
 */
package unnamed

import android.net.Uri

/**
 * A terminal link such as "metatrader5://chart?symbols=EURUSD&period=H1": the action is the
 * link's host, the rest comes from its query. A login of 0 asks for no account; -1 asks for the
 * account used last.
 */
class UrlSchemeRequest(
    @JvmField val action: String?,
    @JvmField val login: Long,
    @JvmField val password: String?,
    @JvmField val server: String?,
    @JvmField val symbols: String?,
    @JvmField val period: String?,
) {
    val command: String?
        get() = action

    /**
     * The first of the listed symbols.
     */
    val symbol: String?
        get() = symbols?.split(",")?.firstOrNull { it.isNotEmpty() }
}

object UrlSchemeParser {
    @JvmStatic
    fun parse(uri: Uri): UrlSchemeRequest {
        val action = uri.host ?: uri.pathSegments.firstOrNull()
        // A missing or non-numeric login becomes 0, while " -1" trims to -1.
        val login = uri.getQueryParameter("login")?.trim()?.toLongOrNull() ?: 0L
        return UrlSchemeRequest(
            action?.lowercase(),
            login,
            uri.getQueryParameter("password"),
            uri.getQueryParameter("server"),
            uri.getQueryParameter("symbols") ?: uri.getQueryParameter("symbol"),
            uri.getQueryParameter("period"),
        )
    }
}
