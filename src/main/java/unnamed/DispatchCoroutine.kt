/*
 * Runs the session callback's refresh from a coroutine.
 */
package unnamed

internal suspend fun dispatchCoroutine(owner: SessionStateCallback) {
    owner.refresh()
}
