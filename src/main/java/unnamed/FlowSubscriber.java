/*
 * Subscribes to a source through a Builder wrapped around a dispatch adapter and keeps that
 * builder; the finish signal is ignored.
 */
package unnamed;

public final class FlowSubscriber extends DispatchedInput {
    public final Builder subscription;

    public FlowSubscriber(SubscriptionSource source) {
        Builder builder = new Builder(new DispatchAdapter(source, (byte) 18));
        // attach runs before the field is set, so anything called back during attach sees
        // subscription still null.
        builder.attach(this);
        this.subscription = builder;
    }

    @Override // unnamed.DispatchedInput
    public final void onFinished(boolean z) {
    }
}
