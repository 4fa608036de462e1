package unnamed

/**
 * A message body ready to show: the HTML and the base path its relative links resolve against.
 */
data class MailBody(
    val basePath: String?,
    val html: String?
)
