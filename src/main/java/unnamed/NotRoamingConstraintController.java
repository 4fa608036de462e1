/*
 * Network constraint controller with type id 7 that applies to work items whose constraints
 * request NOT_ROAMING. The static block passes its tag string to WorkLogger.createTag when the
 * class loads.
 */
package unnamed;

public final class NotRoamingConstraintController extends NetworkConstraint {

    static {
        WorkLogger.createTag("NetworkNotRoamingCtrlr");
    }


    @Override
    public final boolean matchesNetworkRoaming(WorkItem workSpec) {
        workSpec.getClass();
        return workSpec.constraints.networkType == v23.NOT_ROAMING;
    }

    @Override
    public final int getTypeId() {
        return 7;
    }

    @Override
    public final boolean isConstraintMet(Object network) {
        s23 networkState = (s23)network;
        networkState.getClass();
        // True when field a is false or d is false, or when e is true.
        return !networkState.a || !networkState.d || networkState.e;
    }

    public NotRoamingConstraintController(ObservableValueHolder tracker) {
        super(tracker);
    }
}
