/*
 * Declares one contract: a readable enabled flag, and an update taking a login and a flag.
 */
package unnamed

/**
 * A screen model whose state follows the connection of a login: [update] re-applies the login
 * with the given enabled state.
 */
interface StateController {
    val enabled: Boolean

    fun update(login: Int, enabled: Boolean)
}
