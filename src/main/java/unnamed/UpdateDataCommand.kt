/*
 * Applies an update function to a held value under a mutex, and only before initialization
 * completes; a changed result goes to the updater before the holder stores it.
 */
package unnamed

internal class UpdateDataCommand(
    private val store: DataMutex,
    private val initState: InitState,
    private val holder: ValueHolder,
    private val updater: DataUpdater
) {
    suspend fun updateData(updateFunction: UpdateFunction): Any? {
        return store.withLock {
            // Checked inside the lock, so the check and the update below are not interleaved with
            // another call holding the same mutex.
            if (initState.initialized) {
                throw IllegalStateException(
                    "InitializerApi.updateData should not be called after initialization is complete."
                )
            }

            val newData = updateFunction(holder.value)
            // A result equal to the current value skips both the updater and the store; otherwise
            // the updater is called with isInitData false before the holder takes the new value.
            if (newData == holder.value) {
                return@withLock holder.value
            } else {
                updater.update(newValue = newData, isInitData = false)
                holder.value = newData
            }

            return@withLock holder.value
        }
    }
}
