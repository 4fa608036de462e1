/*
 * Locks the shared DataMutex with a null owner, then returns a RunnerToken that holds that mutex.
 */
package unnamed

class CoroutineRunner {

         val queue = DataMutex()

         suspend fun acquire(): Any? {
                  val mutex: DataMutex = queue
                  mutex.lock(null)
                  return RunnerToken(mutex)
         }
}
