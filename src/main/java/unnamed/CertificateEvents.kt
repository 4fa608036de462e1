package unnamed

/** Loading of the certificate file started. */
object LoadingStarted : CertificateEvent

/** The certificate file could not be loaded; [message] tells why. */
data class ErrorEvent(val message: String) : CertificateEvent

/** The import of [applyToAllAccounts] finished; [connectToTrade] tells whether it succeeded. */
data class ResultEvent(val applyToAllAccounts: CertificateLogin, val connectToTrade: Boolean) : CertificateEvent {
    /** The imported certificate, as the screen reads it. */
    val certificate: CertificateLogin get() = applyToAllAccounts

    /** Whether the import succeeded, as the screen reads it. */
    val success: Boolean get() = connectToTrade
}

/** The screen asks for the password of the certificate file before it is loaded. */
object ImportPasswordEvent : CertificateEvent
