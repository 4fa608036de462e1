/*
 * Single-method interface, so any lambda returning Boolean can implement it.
 */
package unnamed

/**
 * Tells whether a service the app depends on can be used on this device.
 */
fun interface AvailabilityProvider {
    fun get(): Boolean
}
