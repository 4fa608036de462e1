/*
 * Exposes a CoroutineWorker call, and a stub that fails with "Not implemented", as suspend
 * functions.
 */
package unnamed

import androidx.work.CoroutineWorker

class DoWorkTask(private val worker: CoroutineWorker) {

    suspend fun runWork(): Any? {
        return worker.c()
    }

    suspend fun runNotImplemented(): Any? {
        Checks.illegalState("Not implemented")
        return null
    }
}
