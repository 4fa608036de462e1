/*
 * A fun interface, so Kotlin callers may pass a lambda as onValue.
 */
package unnamed

/**
 * Receives one value: the trade dialog sheet hands its slide offset and its settled state to it.
 */
fun interface ValueListener<T> {
    fun onValue(value: T)
}
