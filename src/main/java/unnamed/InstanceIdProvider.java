/*
 * Supplies an instance ID for this install, kept in SharedPreferences. A static block registers
 * the class as a component that requires InstanceIdRegistry and Context and is built by a
 * ServiceFactory.
 */
package unnamed;

import android.content.Context;

import java.util.UUID;

public final class InstanceIdProvider {
    public static final ComponentInfo2 registry;
    public final Context context;

    static {
        // Both required dependencies are added before build, so registry is complete once the
        // class has loaded.
        ComponentInfoBuilder builder = ComponentInfo2.builder(InstanceIdProvider.class);
        builder.dependsOn(InjectionDependency.required(InstanceIdRegistry.class));
        builder.dependsOn(InjectionDependency.required(Context.class));
        builder.factory = new ServiceFactory((byte) 6);
        registry = builder.build();
    }

    public InstanceIdProvider(Context context) {
        this.context = context;
    }

    /**
     * synchronized so that two threads cannot both find no ID and store different UUIDs. The first
     * call creates a random UUID and later calls read it back. apply writes to disk
     * asynchronously, but the in-memory preferences hold the value at once.
     */
    public final synchronized String getInstanceId() {
        String string;
        string = this.context.getSharedPreferences("com.google.mlkit.internal", 0).getString("ml_sdk_instance_id", null);
        if (string == null) {
            string = UUID.randomUUID().toString();
            this.context.getSharedPreferences("com.google.mlkit.internal", 0).edit().putString("ml_sdk_instance_id", string).apply();
        }
        return string;
    }
}
