/*
 * Checks network constraints for work items. An item is constrained when its request has trigger
 * content URIs or needs any network type other than NOT_REQUIRED. Tracking runs as a
 * coroutine-backed future, while the synchronous isCurrentlyConstrained path reports an error
 * through Checks.error for any constrained item.
 */
package unnamed;

import android.net.ConnectivityManager;

/**
 * Constraint controller that tracks the network constraint of work items.
 */
public final class NetworkConstraintController implements ConstraintChecker {

    public final ConnectivityManager connectivityManager;

    public NetworkConstraintController(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final boolean isCurrentlyConstrained(WorkItem item) {
        if (!isConstrained(item)) {
            return false;
        }
        // Unconstrained items have already returned false, so only constrained ones reach this
        // error, and they still get false.
        Checks.error("isCurrentlyConstrained() must never be called on" + "NetworkRequestConstraintController. isCurrentlyConstrained() is called only" + " on older platforms where NetworkRequest isn't supported");
        return false;
    }

    @Override
    public final ResultFuture2 track(final WorkRequest workRequest) {
        return CoroutineUtils2.createCoroutine(new CoroutineBlock(workRequest, this, null, (byte) 27));
    }

    @Override
    public final boolean isConstrained(WorkItem item) {
        item.getClass();
        WorkRequest workRequest = item.request;
        // Either condition alone is enough: a request with no trigger URIs but any required
        // network type other than NOT_REQUIRED counts as constrained.
        return workRequest.triggers.uris != null || workRequest.requiredNetwork != NetworkType.NOT_REQUIRED;
    }
}
