/*
 * Reports the stored exception to the session's handler when run. kind tells the two causes apart,
 * but both take the same path.
 */
package unnamed;

/**
 * Posted on the main thread by SocketChatTask when muting a dialog fails: kind 0 when the native
 * call threw, kind 1 when it refused. Either way the session's callback gets the failure.
 */
public final class SessionFailureTask implements Runnable {
    public final TimedSession session;
    public final Exception error;
    public final byte kind;

    public SessionFailureTask(TimedSession session, Exception error, byte kind) {
        this.session = session;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public final void run() {
        session.handler.onFailure(error);
    }
}
