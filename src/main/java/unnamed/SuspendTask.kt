package unnamed

class SuspendTask(
    val source: BiometricController,
    val tag: Byte,
) {
    /**
     * Tag 0 waits and returns Unit. Other tags return the awaited value.
     */
    suspend fun invokeSuspend(): Any? {
        return if (tag == 0.toByte()) {
            source.await()
            Unit
        } else {
            source.await()
        }
    }
}
