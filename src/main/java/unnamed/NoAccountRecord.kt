/*
 * Singleton marker whose toString gives its own name.
 */
package unnamed

/** The account to log in has no stored record and no login was given. */
object NoAccountRecord {
    override fun toString(): String = "NoAccountRecord"
}
