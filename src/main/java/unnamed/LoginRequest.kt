package unnamed

/**
 * A login to offer or make: the account, its password if known, and the server as a name
 * (String) or a hash (ByteArray). Sent with Publisher events 51 and 1001.
 */
class LoginRequest(
    @JvmField val login: Long,
    @JvmField val password: String?,
    @JvmField val server: Any?,
)
