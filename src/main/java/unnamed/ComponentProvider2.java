/*
 * Builds a value on demand, with the type byte choosing the recipe and fixing how first and second
 * are cast. Type 0 sorts a component's declared dependencies into sets, puts them with the host
 * into an AuthManager and lets the component's factory create the instance. Type 1 opens a
 * ContextStorage for a context and a name, and any other type works out a default data-collection
 * switch from stored preferences or the app manifest. Callers must pair each type with matching
 * objects, or get() fails with ClassCastException. No result is cached, so each get() call repeats
 * the work.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ComponentProvider2 implements DataSource {

    /**
     * Read only by get(): 0 and 1 pick their own branches, and every other value falls through to
     * the data-collection branch.
     */
    public final byte type;
    public final Object first;
    public final Object second;

    public ComponentProvider2(Object first, Object second, byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object get() {
        byte type = this.type;
        Object second = this.second;
        Object first = this.first;

        switch (type) {
            case 0: {
                ComponentHost host = (ComponentHost) first;
                ComponentInfo2 componentInfo2 = (ComponentInfo2) second;
                ComponentFactory componentFactory = componentInfo2.factory;
                AuthManager authManager = new AuthManager(0);
                HashSet unwrappedSet = new HashSet();
                HashSet wrappedSet = new HashSet();
                HashSet doubleWrappedSet = new HashSet();
                HashSet unwrappedKindTwoSet = new HashSet();
                HashSet wrappedKindTwoSet = new HashSet();

                Set dependencies = componentInfo2.dependencies;
                // Each dependency lands in one set, chosen by its wrapped flag and by whether its
                // type byte is 2; for example an unwrapped type-2 dependency goes to
                // unwrappedKindTwoSet, and a wrapped type-1 one goes to wrappedSet.
                for (InjectionDependency injectionDependency : (Set<InjectionDependency>) dependencies) {
                    int wrapState = injectionDependency.wrapped ? 1 : 0;
                    byte injectionType = injectionDependency.type;
                    TypeHelper typeHelper = injectionDependency.contract;

                    if (wrapState != 0) {
                        if (wrapState != 2) {
                            if (injectionType == 2) {
                                wrappedKindTwoSet.add(typeHelper);
                            } else {
                                wrappedSet.add(typeHelper);
                            }
                        } else {
                            doubleWrappedSet.add(typeHelper);
                        }
                    } else if (injectionType == 2) {
                        unwrappedKindTwoSet.add(typeHelper);
                    } else {
                        unwrappedSet.add(typeHelper);
                    }
                }

                Set registeredInterfaces = componentInfo2.registeredInterfaces;
                // When the component registers any interfaces, the ComponentPublisher contract
                // joins the unwrapped set beside the declared dependencies; the HashSet keeps it
                // only once even if it was also declared.
                if (!registeredInterfaces.isEmpty()) {
                    unwrappedSet.add(TypeHelper.of(ComponentPublisher.class));
                }

                // Read-only views of the sets are handed to the AuthManager, so the factory cannot
                // add or remove contracts through them.
                authManager.helper = Collections.unmodifiableSet(unwrappedSet);
                authManager.client = Collections.unmodifiableSet(wrappedSet);
                Collections.unmodifiableSet(doubleWrappedSet);
                authManager.paint = Collections.unmodifiableSet(unwrappedKindTwoSet);
                authManager.store = Collections.unmodifiableSet(wrappedKindTwoSet);
                authManager.pending = host;
                return componentFactory.create(authManager);
            }
            case 1: {
                Context context = (Context) first;
                String name = (String) second;
                return new ContextStorage(context, name);
            }
            default: {
                TimerClock timerClock = (TimerClock) first;
                Context context = (Context) second;
                String appId = timerClock.getStorageKey();
                ComponentPublisher firebaseInstallationsProvider = (ComponentPublisher) timerClock.components.get(ComponentPublisher.class);
                DataCollectionConfig config = new DataCollectionConfig();
                Context deviceStorageContext = context.createDeviceProtectedStorageContext();
                // Preferences come from device-protected storage, so they can be read before the
                // user unlocks the device, and each storage key gets its own file named by the
                // fixed prefix followed by that key.
                SharedPreferences globalSettings = deviceStorageContext.getSharedPreferences("com.google.firebase.common.prefs:".concat(appId), 0);
                boolean hasPreference = globalSettings.contains("firebase_data_collection_default_enabled");
                boolean isEnabled;

                // A stored preference overrides the manifest, whatever value it holds.
                if (hasPreference) {
                    isEnabled = globalSettings.getBoolean("firebase_data_collection_default_enabled", true);
                } else {
                    // Enabled is the default, and it stays so when there is no package manager, no
                    // application info, no meta-data entry, or the package lookup fails.
                    isEnabled = true;
                    try {
                        PackageManager packageManager = deviceStorageContext.getPackageManager();
                        if (packageManager != null) {
                            // The flag 128 is PackageManager.GET_META_DATA; without it metaData
                            // would not be filled in.
                            ApplicationInfo appInfo = packageManager.getApplicationInfo(deviceStorageContext.getPackageName(), 128);
                            if (appInfo != null) {
                                BaseBundle metaData = appInfo.metaData;
                                if (metaData != null && metaData.containsKey("firebase_data_collection_default_enabled")) {
                                    isEnabled = appInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                }

                config.enabled = isEnabled;
                return config;
            }
        }
    }
}
