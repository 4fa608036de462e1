/*
 * Adapts the three-argument event callback to a no-argument one, dropping every argument.
 */
package unnamed

/**
 * A Publisher subscriber that only needs to know that something changed, not what.
 */
fun interface UpdateListener : EventListener {
    fun onUpdate()

    override fun onEvent(obj: Any?, arg1: Int, arg2: Int) = onUpdate()
}
