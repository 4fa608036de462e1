package unnamed;

// Dead roles of TaskRunnable moved out of it verbatim (decision 17), inside the method and switch
// they stood in, with the fields they read declared as in TaskRunnable, in file order: kind 28 (an
// androidx.activity ComponentActivity internal posting to the activity's executor), kind 10 (the
// delivery of an androidx.core font-request result to its consumer, ResultConsumer) and the default
// branch (Firebase components' optional-provider set-once); nothing in the project constructs these
// kinds. Then kind 1 (Play services task-chaining internals: a completion listener, ResultCallback7,
// handed its task on the listener's executor), which nothing in the project constructs. Kept out of the build.
final class TaskRunnableLibraryRoles {
    byte kind;
    Object receiver;
    Object argument;

    public final void run() {
        switch (this.kind) {
            case 28: {
                final androidx.activity.ComponentActivity activity = (androidx.activity.ComponentActivity)this.receiver;
                final ActivityCallback callback = (ActivityCallback)this.argument;
                activity.a_3.a(new ActivityTask(callback, activity, (byte)0));
                break;
            }
            case 10: {
                ((ResultConsumer)this.receiver).accept((Payload)this.argument);
                break;
            }
            default: {
                final LazyProvider provider = (LazyProvider)this.receiver;
                final ProviderSource source = (ProviderSource)this.argument;
                // The delegate may be set only once; the pending handler is taken and cleared
                // under the provider's lock, then null-checked outside it.
                if (provider.delegate == LazyProvider.NOT_PROVIDED) {
                    BodyReaderHelper handler;
                    synchronized (provider) {
                        handler = provider.pendingHandler;
                        provider.pendingHandler = null;
                        provider.delegate = source;
                    }
                    handler.getClass();
                }
                else {
                    Checks.illegalState("provide() can be called only once.");
                }
                break;
            }
            case 1: {
                ((ResultCallback7)this.argument).onResult((AbstractTask)this.receiver);
                break;
            }
        }
    }
}
