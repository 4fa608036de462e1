package unnamed

/**
 * The answer of the change password view model to its screen.
 */
sealed class PasswordResult

/**
 * The request was refused before it reached the server (e.g. the current password is wrong).
 */
object InvalidPasswordResult : PasswordResult()

/**
 * The server answered the change with [code]; [success] when the password was changed.
 */
class PasswordChangedResult(@JvmField val success: Boolean, @JvmField val code: Long) : PasswordResult()
