/*
 * A single stateless instance, so identity comparison tells this state apart.
 */
package unnamed

/** No account is being added. */
object IdleAccountState : DemoRequestState {
    override fun toString(): String = "Idle"
}
