/*
 * Keeps the locked mutex in a final field, so unlocking always targets the mutex that was locked.
 */
package unnamed;

/**
 * What CoroutineRunner.acquire hands back: the queue mutex it has locked, for the holder to unlock
 * once done.
 */
public final class RunnerToken {
    public final DataMutex mutex;

    public RunnerToken(DataMutex mutex) {
        this.mutex = mutex;
    }
}
