package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import androidx.core.view.WindowInsetsControllerCompat;

public final class WindowInsetsHelper {
    public final WindowInsetsControllerCompat controller;

    /**
     * AndroidX picks the controller for the running API level.
     */
    public WindowInsetsHelper(Window window, View view) {
        this.controller = new WindowInsetsControllerCompat(window, view);
    }

    /**
     * WindowInsetsController exists only from API 30.
     */
    public WindowInsetsHelper(WindowInsetsController windowInsetsController) {
        this.controller = WindowInsetsControllerCompat.toWindowInsetsControllerCompat(windowInsetsController);
    }
}
