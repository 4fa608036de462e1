/*
 * A bare View that runs the stored task each time onConfigurationChanged reaches it. The
 * configuration argument is ignored and the base handler is not called.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public final class ConfigChangeView extends View {
    public final BackgroundTask action;

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        this.action.run();
    }

    public ConfigChangeView(BackgroundTask backgroundTask, Context context) {
        super(context);
        this.action = backgroundTask;
    }
}
