/*
 * Base checker that tests work items against the network state held in an ObservableValueHolder. A
 * work item is constrained when the subclass's hasConstraint accepts it and the current
 * NetworkState fails the test in isValueConstrained. track returns a stream built from a
 * continuation task over this checker.
 */
package unnamed;

import android.os.Build;

public abstract class NetworkConstraint implements ConstraintChecker {
    public final ObservableValueHolder controller;

    public NetworkConstraint(ObservableValueHolder controller) {
        this.controller = controller;
    }

    @Override
    public final boolean isCurrentlyConstrained(WorkItem workItem) {
        return hasConstraint(workItem) && isValueConstrained(this.controller.fetchValue());
    }

    @Override
    public final DataStream track(WorkRequest workRequest) {
        // getClass serves only as a null check on workRequest.
        workRequest.getClass();
        return Streams.create(new ContinuationTask(this, null, (byte) 5));
    }

    public int getReason() {
        return 7;
    }

    public boolean isValueConstrained(Object value) {
        NetworkState state = (NetworkState) value;
        state.getClass();
        boolean metered = state.metered;
        boolean connected = state.connected;
        // Before API 26 only connection and metering are checked, and a debug line is logged on
        // every call. From 26 on, the network must also be validated, so a disconnected, metered
        // or unvalidated network counts as constrained.
        if (Build.VERSION.SDK_INT < 26) {
            Logger.get().debug(NetworkConstraints.TAG,
                    "Metered network constraint is not supported before API 26, only checking for connected state.");
            if (!connected || metered) {
                return true;
            }
        } else if (!connected || !state.validated || metered) {
            return true;
        }
        return false;
    }
}
