package unnamed;

import android.content.Context;

/**
 * Accessors only, with no defaults; every implementor must supply each one.
 */
public interface AppComponent2 {

    Context getContext();

    ComponentHolder getRouter();

    ComponentRegistrar2 getEventBus();

    OutputType getSettings();

    ServiceComponent getDataStore();
}
