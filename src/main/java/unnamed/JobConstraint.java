/*
 * One constraint class that covers several work constraints, with the case picked by kind: 0 reads
 * requiresCharging, 1 requiresBatteryNotLow, 2 a CONNECTED network type, 3 an UNMETERED network
 * type, and any other value requiresStorageNotLow. checkConstraint tells whether a work item asks
 * for this constraint, getTypeId gives the kind's type id, and isConstraintMet evaluates a tracked
 * value, which is a Boolean or an s23 depending on kind. All three methods switch on the same
 * kind, so a new kind has to be added to each of them.
 */
package unnamed;

import android.os.Build;

public final class JobConstraint extends BaseConstraint {
    /**
     * Selects the case in every method; values above 3 all fall into the storage case.
     */
    public final byte kind;

    public JobConstraint(ObservableValueHolder observableValueHolder, byte b) {
        super(observableValueHolder);
        this.kind = b;
    }

    /**
     * Reads only the work item's constraints; for the network kinds the required type has to match
     * exactly, so with kind 2 an UNMETERED requirement gives false.
     */
    @Override
    public final boolean checkConstraint(WorkItem workItem) {
        byte b = this.kind;
        boolean z2 = false;
        switch (b) {
            case 0:
                WorkDescriptor workDescriptor = workItem.constraints;
                return workDescriptor.requiresCharging;
            case 1:
                WorkDescriptor workDescriptor2 = workItem.constraints;
                return workDescriptor2.requiresBatteryNotLow;
            case 2:
                WorkDescriptor workDescriptor3 = workItem.constraints;
                if (workDescriptor3.requiredNetworkType == v23.CONNECTED) {
                    z2 = true;
                }
                return z2;
            case 3:
                WorkDescriptor workDescriptor4 = workItem.constraints;
                if (workDescriptor4.requiredNetworkType == v23.UNMETERED) {
                    z2 = true;
                }
                return z2;
            default:
                WorkDescriptor workDescriptor5 = workItem.constraints;
                return workDescriptor5.requiresStorageNotLow;
        }
    }

    @Override
    public final int getTypeId() {
        byte b = this.kind;
        switch (b) {
            case 0:
                return 6;
            case 1:
                return 5;
            case 2:
            case 3:
                return 7;
            default:
                return 9;
        }
    }

    /**
     * For the Boolean kinds the result is the negation of the value, so true comes back exactly
     * when the value is false; the cast fails if obj is not a Boolean.
     */
    @Override
    public final boolean isConstraintMet(Object obj) {
        boolean z;
        boolean z2 = false;
        byte b = this.kind;
        switch (b) {
            case 0:
                return !(((Boolean) obj).booleanValue());
            case 1:
                return !(((Boolean) obj).booleanValue());
            case 2:
                s23 networkState = (s23) obj;
                // True when e is set, when a is false, or on API 26 and above when b is false; for
                // example a=true, e=false, b=false gives false on API 25 but true on API 26.
                if (networkState.e || !networkState.a || (Build.VERSION.SDK_INT >= 26 && !networkState.b)) {
                    z = true;
                } else {
                    z = false;
                }
                if (z) {
                    z2 = true;
                }
                return z2;
            case 3:
                s23 networkState2 = (s23) obj;
                // True when a is false, c is true or e is true; unlike kind 2 there is no
                // API-level check.
                if (!networkState2.a || networkState2.c || networkState2.e) {
                    z = true;
                } else {
                    z = false;
                }
                if (z) {
                    z2 = true;
                }
                return z2;
            default:
                return !(((Boolean) obj).booleanValue());
        }
    }
}
