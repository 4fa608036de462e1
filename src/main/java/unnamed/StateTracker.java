package unnamed;

public final class StateTracker {

    public qi2 dispatcher;

    public LifecycleState currentState;

    public void dispatchEvent(VersionedSource source, LifecycleEvent event) {

        LifecycleState nextState = event.a();
        // Hold the lower of the current and target state while the observer is notified
        if (nextState.compareTo(currentState) < 0) {
            currentState = nextState;
        }
        dispatcher.j(source, event);
        currentState = nextState;
    }
}
