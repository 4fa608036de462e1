/*
 * Builds one of three components chosen by id: a trampoline executor service for 3, a helper for
 * 4, and for any other id an instance-id provider made from the container's Context.
 */
package unnamed;

import android.content.Context;

public final class ServiceFactory implements ComponentProvider, ComponentFactory {

    public final byte id;

    public ServiceFactory(byte b) {
        this.id = b;
    }

    @Override
    public final Object create(AuthManager container) {
        switch (this.id) {
            case 3:
                return new TrampolineExecutorService();
            case 4:
                AppConfig config = (AppConfig) container.get(AppConfig.class);
                return new AppHelper((byte) 0);
            default:
                return new InstanceIdProvider((Context) container.get(Context.class));
        }
    }
}
