package unnamed;

/** An event whose completion runs once when it is finished; CallbackRunnable kind 5 finishes it and the event it was forwarded to. */
public final class ForwardedEvent {
    public Runnable completion;

    public ForwardedEvent(Runnable completion) {
        this.completion = completion;
    }

    public final void finish() {
        Runnable done = completion;
        completion = null;
        if (done != null) {
            done.run();
        }
    }
}
