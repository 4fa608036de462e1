/*
 * Declares the values the login flow hands to its screen: a stage with its message, the starting
 * route, and one-shot Callback events.
 */
package unnamed

/**
 * Where a login attempt stands.
 */
enum class ConnectionState2 {
    IDLE,
    BROKER_INFO,
    CONNECTING,
    PASSKEY
}

/**
 * The login state that TerminalAccountManager publishes: the attempt's stage and the message
 * shown with it, if any.
 */
data class LoginStatus(val state: ConnectionState2, val message: Any?)

/**
 * The screen the login was started from; destination is its route name ("chart", "trade"...).
 */
data class NavigationRoute(val destination: String?)

/**
 * Login events sent once to the login screen.
 */
object PasswordEmptyEvent : Callback

/**
 * A class, not an object, so each event sent is its own instance.
 */
class CompanyRequiredEvent : Callback

data class StringMessage(val textRes: Int) : Callback
