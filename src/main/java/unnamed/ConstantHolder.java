package unnamed;

import kotlinx.coroutines.flow.SharingStarted;

/**
 * The shared start policies of shared flows: eagerly (the default start) and lazily.
 */
public final class ConstantHolder {

    public static final SharingStarted defaultStartPolicy = SharingStarted.Companion.getEagerly();
    public static final SharingStarted appHelper = SharingStarted.Companion.getLazily();
}
