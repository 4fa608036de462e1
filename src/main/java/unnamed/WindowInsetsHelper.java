package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class WindowInsetsHelper {
    public final ComponentProvider3 controller;

    /**
     * Picks the controller for the running API level, from 35 down to a base fallback below 26.
     */
    public WindowInsetsHelper(Window window, View view) {
        TaggedDispatcher taggedDispatcher = new TaggedDispatcher(view);
        if (Build.VERSION.SDK_INT >= 35) {
            this.controller = new WindowInsetsControllerApi35(window, taggedDispatcher);
        } else if (Build.VERSION.SDK_INT >= 30) {
            this.controller = new WindowInsetsControllerApi30(window, taggedDispatcher);
        } else if (Build.VERSION.SDK_INT >= 26) {
            this.controller = new WindowInsetsControllerApi26(window, taggedDispatcher);
        } else {
            this.controller = new WindowInsetsControllerBase(window, taggedDispatcher);
        }
    }

    /**
     * No branch below 30 is needed, because WindowInsetsController exists only from API 30.
     */
    public WindowInsetsHelper(WindowInsetsController windowInsetsController) {
        if (Build.VERSION.SDK_INT >= 35) {
            this.controller = new WindowInsetsControllerApi35(windowInsetsController, new TaggedDispatcher(windowInsetsController));
        } else {
            this.controller = new WindowInsetsControllerApi30(windowInsetsController, new TaggedDispatcher(windowInsetsController));
        }
    }
}
