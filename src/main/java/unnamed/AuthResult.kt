package unnamed

/**
 * The outcome of a request to the accounts web service (register, Google sign-in, status check),
 * as AuthManager reads it from the reply. A null result means the request was never sent.
 */
sealed class AuthResult

/** The account is known and its token is stored. */
object ResultSuccess : AuthResult()

/** The token is stored but the machine id is not assigned yet. */
object ResultPending : AuthResult()

/** The request failed or the reply could not be read. */
object ResultFailure : AuthResult()

/** The server refused the credentials (HTTP 401). */
object ResultNotAuthorized : AuthResult()

/** The account is blocked (HTTP 402 or 403). */
object ResultBlocked : AuthResult()

/**
 * The server rejected a field of the request ("UserName" or "Email") with the given message.
 */
data class EmailError(@JvmField val field: String, @JvmField val message: String) : AuthResult()
