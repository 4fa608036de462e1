/*
 * Function object, shared as INSTANCE, that reports whether a receiver component is enabled. An
 * explicit package-manager setting answers directly. The default setting falls back to the
 * receiver's manifest enabled flag, which is looked up once per component and cached in
 * ReceiverStateCache.enabledCache. A receiver missing from the manifest is logged, treated as
 * disabled, and cached as such.
 */
package unnamed;

import android.content.ComponentName;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class IsReceiverEnabled extends FunctionReferenceImpl implements Function2 {
    public static final IsReceiverEnabled INSTANCE;

    static {
        // Arity 2, with owner class, method name and JVM signature describing the referenced
        // isReceiverEnabled.
        INSTANCE = new IsReceiverEnabled(2, ReceiverStateCache.class, "isReceiverEnabled", "isReceiverEnabled(Landroid/content/pm/PackageManager;Landroid/content/ComponentName;)Z", 1);
    }

    public IsReceiverEnabled(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        boolean result;
        PackageManager packageManager = (PackageManager)arg1;
        ComponentName componentName = (ComponentName)arg2;
        int setting = packageManager.getComponentEnabledSetting(componentName);
        // Only COMPONENT_ENABLED_STATE_ENABLED (1) gives true. Every disabled state (2, 3 or 4)
        // gives false, and 0, the default state, goes to the manifest lookup.
        if(setting != 0) {
            result = setting == 1 ? true : false;
        }
        else {
            // default state: fall back to the manifest, caching the answer per component
            HashMap cache = ReceiverStateCache.enabledCache;
            // The lock is held only to read and write the map. The manifest lookup runs outside
            // it, so two threads may both look up and store the same answer.
            synchronized (cache) {
                Boolean cached = (Boolean)cache.get(componentName);
                if(cached != null) {
                    return cached.booleanValue();
                }
            }

            try {
                // Flag 512 is MATCH_DISABLED_COMPONENTS, so a receiver disabled in the manifest is
                // still found and its enabled field can be read.
                ComponentInfo receiverInfo = packageManager.getReceiverInfo(componentName, 512);
                result = receiverInfo != null ? receiverInfo.enabled : false;
            }
            catch(PackageManager.NameNotFoundException e) {
                WorkLogger.getInstance().warning(ReceiverStateCache.TAG, componentName.getClassName() + " could not be found in manifest", e);
                result = false;
            }

            HashMap updateCache = ReceiverStateCache.enabledCache;
            synchronized (updateCache) {
                updateCache.put(componentName, Boolean.valueOf(result));
            }
        }

        return Boolean.valueOf(result);
    }
}
