package unnamed

/** Loading of the certificate file started. */
object LoadingStarted : CertificateEvent

/** The certificate file could not be loaded; [message] tells why. */
data class ErrorEvent(val message: String) : CertificateEvent

/** The import of [applyToAllAccounts] finished; [connectToTrade] tells whether it succeeded. */
data class ResultEvent(val applyToAllAccounts: CertificateLogin, val connectToTrade: Boolean) : CertificateEvent
