/*
 * Sets up edge-to-edge drawing for an activity and resolves view-model factories and creation
 * extras. enableEdgeToEdge picks one WindowStyleController by SDK level and caches it in the
 * static impl for every later call. It builds a BackgroundTask from that controller with two bar
 * styles, runs the task and then applies window flags. The first call for a window also adds a
 * hidden marker view tagged with the controller to the decor view, so later calls find the marker
 * and skip the add.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

public abstract class EdgeToEdgeHelper {

    /**
     * Null until the first enableEdgeToEdge call; after that the SDK check is skipped for the life
     * of the process.
     */
    @Nullable public static WindowStyleController impl;

    public static void enableEdgeToEdge(AppCompatActivity appCompatActivity) {
        BarStyleCallback windowStyle = new BarStyleCallback((byte) 22);

        // The light style uses zero colours and the dark style below uses fixed int values; each
        // is paired with its own callback of kind 22.
        BarStyle lightStyle = new BarStyle(0, 0, windowStyle);
        BarStyleCallback alphabet = new BarStyleCallback((byte) 22);

        BarStyle darkStyle = new BarStyle(-419430401, -2145707237, alphabet);

        Window window = appCompatActivity.getWindow();
        View decorView = window.getDecorView();

        WindowStyleController impl = EdgeToEdgeHelper.impl;

        if (impl == null) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 35) {
                impl = new WindowStyleControllerApi35();
            } else if (sdkInt >= 30) {
                impl = new WindowStyleControllerApi30();
            } else if (sdkInt >= 29) {
                impl = new WindowStyleControllerApi29();
            } else if (sdkInt >= 28) {
                impl = new WindowConfigurator();
            } else if (sdkInt >= 26) {
                impl = new WindowStyleControllerApi26();
            } else {
                impl = new WindowStyleControllerBase();
            }
            EdgeToEdgeHelper.impl = impl;
        }

        final BackgroundTask systemScrimLayoutChanges = new BackgroundTask(impl, lightStyle, darkStyle, appCompatActivity, decorView, (byte) 1);

        // The decor view must be a ViewGroup, or this cast throws ClassCastException.
        ViewGroup viewGroup = (ViewGroup) decorView;

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt == null) {
                throw new IndexOutOfBoundsException();
            }
            // A child tagged with a controller means this window was set up earlier, so the task
            // and flags are applied again without adding a second marker view.
            if (childAt.getTag() instanceof WindowStyleController) {
                systemScrimLayoutChanges.run();

                Window window2 = appCompatActivity.getWindow();

                impl.applyWindowFlags(window2);

                return;
            }
        }

        // The marker takes the task and is tagged with the controller for the check above. It is
        // GONE and non-drawing, so it never shows or takes layout space.
        ConfigChangeView systemScrimLayoutChanges2 = new ConfigChangeView(systemScrimLayoutChanges, decorView.getContext());
        systemScrimLayoutChanges2.setTag(impl);
        systemScrimLayoutChanges2.setVisibility(View.GONE);
        systemScrimLayoutChanges2.setWillNotDraw(true);
        viewGroup.addView(systemScrimLayoutChanges2);
        systemScrimLayoutChanges.run();

        Window window2 = appCompatActivity.getWindow();

        impl.applyWindowFlags(window2);
    }

    public static final CreationExtras getOverlayBrush(ViewModelStoreOwner navEntry) {
        // Owners without a default factory get empty extras; getOverlayShape does the same for
        // factories.
        if (navEntry instanceof HasDefaultViewModelProviderFactory) {
            return ((HasDefaultViewModelProviderFactory) navEntry).getDefaultViewModelCreationExtras();
        } else {
            return DefaultInstance2.INSTANCE;
        }
    }

    public static final ViewModelProvider.Factory getOverlayShape(ViewModelStoreOwner navEntry) {
        if (navEntry instanceof HasDefaultViewModelProviderFactory) {
            return ((HasDefaultViewModelProviderFactory) navEntry).getDefaultViewModelProviderFactory();
        } else {
            return new ViewModelProvider.NewInstanceFactory();
        }
    }

}
