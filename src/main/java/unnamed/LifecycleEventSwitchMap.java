/*
 * Maps Lifecycle.Event ordinals to case numbers 1, 2 and 3 for ON_START, ON_STOP and ON_DESTROY so
 * switch statements can use them; every other event stays 0.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventSwitchMap {
    public static final int[] $SwitchMap$unnamed$gi2;

    static {
        int[] iArr = new int[Lifecycle.Event.values().length];
        try {
            iArr[Lifecycle.Event.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[Lifecycle.Event.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$unnamed$gi2 = iArr;
    }
}
