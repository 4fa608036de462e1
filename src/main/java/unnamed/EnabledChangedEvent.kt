package unnamed

/**
 * Tells a screen that its view model's work was turned on (state 1) or off (state 0).
 */
data class EnabledChangedEvent(@JvmField val state: Int)
