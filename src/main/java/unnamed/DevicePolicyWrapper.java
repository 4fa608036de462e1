/*
 * Holds an Android DevicePolicyManager so it can be passed around as a single field.
 */
package unnamed;

import android.app.admin.DevicePolicyManager;

public final class DevicePolicyWrapper {
    public final DevicePolicyManager policyManager;

    public DevicePolicyWrapper(final DevicePolicyManager policyManager) {
        super();
        this.policyManager = policyManager;
    }
}
