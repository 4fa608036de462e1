package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.tools.ExceptionHandler;
import net.syronix.tools.Journal;
import net.syronix.tools.Settings;

/**
 * Holds the activity and both nav controllers through weak references. The saved state bundles
 * survive a change of activity.
 */
public final class FragmentRouter implements FragmentHolder, ActivityListener {

    public final Context context;

    public WeakReference<NavController> dialogFragmentRef;
    public WeakReference<NavController> primaryFragmentRef;
    public WeakReference<MainActivity> activityRef;
    public Bundle primaryState = null;
    public Bundle dialogState = null;

    public int lastDialogDestination = 0;
    public final Handler handler = new Handler();

    public final ArrayList listeners = new ArrayList();
    public final BackStackListener backStackListener = new BackStackListener(this, (byte) 0);

    public FragmentRouter(Context context) {
        this.context = context;
        this.activityRef = new WeakReference<>(null);
        this.primaryFragmentRef = new WeakReference<>(null);
        this.dialogFragmentRef = new WeakReference<>(null);
    }

    @Override
    public final void attachActivity(MainActivity activity) {
        MainActivity newActivity = activity;
        MainActivity currentActivity = (MainActivity) this.activityRef.get();
        // The same activity changes nothing. A new activity saves the state of both live
        // controllers and clears the references.
        if (newActivity != currentActivity) {
            this.activityRef = new WeakReference(newActivity);

            NavController primaryNavController = (NavController) this.primaryFragmentRef.get();
            // If a controller is already gone, the previously saved state is left untouched.
            if (primaryNavController != null) {
                this.primaryState = primaryNavController.saveState();
            }

            NavController dialogNavController = (NavController) this.dialogFragmentRef.get();
            if (dialogNavController != null) {
                this.dialogState = dialogNavController.saveState();
            }

            this.primaryFragmentRef = new WeakReference(null);
            this.dialogFragmentRef = new WeakReference(null);
        }
    }

    /**
     * Logs a warning and returns null when the activity is gone, there is no fragment manager, or
     * nothing is found for containerId.
     */
    public final NavController findNavController(int containerId) {
        androidx.fragment.app.e fragmentManager = null;
        Reference activityRef = this.activityRef;
        if (activityRef != null) {
            FragmentActivity fragmentActivity = (FragmentActivity) activityRef.get();
            if (fragmentActivity != null) {
                fragmentManager = fragmentActivity.l();
            }
        }

        if (fragmentManager != null) {
            androidx.fragment.app.b fragment = fragmentManager.B(containerId);
            if (fragment != null) {
                NavController navController = NavControllerLocator.findNavController(fragment);
                return navController;
            }
        }
        String formattedMessage = StringFormatter.format(containerId, "NavController not found: ");
        Logger2.warn(formattedMessage);
        return null;
    }

    public final AbstractPreference getCurrentEntry(int containerId) {
        NavController navController = null;
        // Only the two content containers are known. Any other id returns null.
        if (containerId == R.id.content) {
            navController = (NavController) this.primaryFragmentRef.get();
        } else if (containerId == R.id.content_dialog) {
            navController = (NavController) this.dialogFragmentRef.get();
        }
        if (navController == null) {
            return null;
        }
        return navController.graph.getCurrentEntry();
    }

    public final void navigateUpFrom(androidx.fragment.app.b fragment) {
        androidx.fragment.app.b rootFragment = null;
        if (fragment != null) {
            androidx.fragment.app.b currentFragment = fragment;
            // Follows the chain to its end and navigates up from that fragment's controller. The
            // navigateUp result is ignored.
            while (true) {
                androidx.fragment.app.b parent = currentFragment.v;
                if (parent == null) {
                    break;
                }
                currentFragment = parent;
            }
            rootFragment = currentFragment;
        }
        NavController navController = NavControllerLocator.findNavController(rootFragment);
        navController.navigateUp();
    }

    public final void navigate(int containerId, int destinationId, Bundle arguments, NavOptions navOptions) {
        ArrayList interceptedListeners = this.listeners;
        // Interceptors are asked in list order. The first one that returns true consumes the
        // navigation, and later ones are not asked.
        for (Object interceptedListener : interceptedListeners) {
            NavigationInterceptor interceptor = (NavigationInterceptor) interceptedListener;
            boolean handled = interceptor.intercept(containerId, destinationId, arguments, navOptions);
            if (handled) {
                return;
            }
        }

        // After the interceptors run, any container other than content and content_dialog is
        // ignored.
        if (containerId == R.id.content) {
            // Screen info is updated even when no primary controller is attached.
            this.updateScreenInfo(destinationId);
            NavController primaryNavController = (NavController) this.primaryFragmentRef.get();
            if (primaryNavController == null) {
                return;
            }

            AbstractPreference currentEntry = primaryNavController.graph.getCurrentEntry();
            // Re-entering the current destination without arguments is skipped. Passing arguments
            // always navigates again.
            if (currentEntry != null
                    && currentEntry.record.destinationId == destinationId
                    && arguments == null) {
                return;
            }

            boolean isTabNavItem = NavigationIds.isNavItemInContainer(containerId, destinationId);
            if (isTabNavItem) {
                try {
                    // Tab items first pop back to the mt5 entry and then store the tab as the
                    // default. A failure here is logged, and navigation still goes ahead.
                    primaryNavController.popBackStack(R.id.mt5, false);
                    String navName = NavigationIds.getNavNameById(destinationId);
                    if (navName != null) {
                        Settings.setString("UI.DefaultFragmentKey", navName);
                    }
                } catch (Exception e2) {
                    String exceptionMessage = e2.getMessage();
                    String formattedMessage = "Navigation exception: " + exceptionMessage;
                    Journal.add("FragmentRouter", formattedMessage);
                }
            }

            primaryNavController.navigate(destinationId, arguments, navOptions);
        } else if (containerId == R.id.content_dialog) {
            Bundle dialogArgs = arguments;
            // When the caller passes a bundle, that bundle is modified in place.
            if (dialogArgs == null) {
                dialogArgs = new Bundle();
            }

            boolean hasNavGraph = dialogArgs.containsKey("NAV_GRAPH");
            // A graph supplied by the caller is kept. The start destination is always overwritten.
            if (!hasNavGraph) {
                dialogArgs.putInt("NAV_GRAPH", R.navigation.mt5);
            }
            dialogArgs.putInt("NAV_START_DESTINATION", destinationId);

            NavController dialogNavController = (NavController) this.dialogFragmentRef.get();
            if (dialogNavController == null) {
                return;
            }

            boolean isJetpackDialog = false;
            if (navOptions != null) {
                int targetId = navOptions.targetId;
                if (targetId == R.id.nav_jetpack_dialog) {
                    isJetpackDialog = true;
                }
            }
            boolean isNewDestination;
            // Repeating the last dialog destination is ignored unless navOptions target the
            // jetpack dialog. lastDialogDestination starts at 0.
            isNewDestination = (this.lastDialogDestination != destinationId);
            if (isJetpackDialog || isNewDestination) {
                // Recorded before navigate(), so it is kept even if navigate() throws.
                this.lastDialogDestination = destinationId;
                dialogNavController.navigate(R.id.nav_jetpack_dialog, dialogArgs, navOptions);
            }
        }
    }

    public final void updateScreenInfo(int destinationId) {
        try {
            Resources resources = this.context.getResources();
            // Throws for an unknown id, and the outer catch then skips the whole update.
            String screenName = resources.getResourceEntryName(destinationId);

            boolean isTablet = Settings.getBoolean("UI.TabletScreen", DisplayUtils2.densityChecked);
            String deviceType = isTablet ? "Tablet" : "Phone";
            // Example: entry name "chart" on a tablet gives "chart (Tablet)".
            String label = screenName + " (" + deviceType + ")";

            // Reporter failures are absorbed separately, so the screen info is still set.
            try {
                CrashReporter.recordEvent("screen.enter", label);
            } catch (Throwable e2) {
                // Absorb any exception
            }
            ExceptionHandler.setScreenInfo(label);
        } catch (Throwable e2) {
            // Absorb any exception including resource not found
        }
    }

    public final void showDialog(BaseDialogFragment dialogFragment) {
        androidx.fragment.app.e fragmentManager = null;
        Reference activityRef = this.activityRef;
        if (activityRef != null) {
            FragmentActivity fragmentActivity = (FragmentActivity) activityRef.get();
            if (fragmentActivity != null) {
                fragmentManager = fragmentActivity.l();
            }
        }

        if (fragmentManager == null) {
            return;
        }

        boolean isDestroyed = fragmentManager.I;
        if (isDestroyed) {
            return;
        }

        // An existing dialog under the same tag is handed to a task that runs 50 ms later. The new
        // dialog is added right away under that tag.
        androidx.fragment.app.b existingDialog = fragmentManager.C("dialog");
        if (existingDialog instanceof BaseDialogFragment) {
            BaseDialogFragment existingBaseDialog = (BaseDialogFragment) existingDialog;
            TaskRunner taskRunner = new TaskRunner(existingBaseDialog, (byte) 3);

            Handler lambdaHandler = this.handler;
            lambdaHandler.postDelayed(taskRunner, 50L);
        }

        FragmentTransactionRecord fragmentTransaction = new FragmentTransactionRecord(fragmentManager);
        fragmentTransaction.addOperation(0, dialogFragment, "dialog", 1);
        fragmentTransaction.commit(true);
    }

    public final boolean navigateBack() {
        NavController navController = (NavController) this.primaryFragmentRef.get();
        if (navController != null) {
            boolean result = navController.navigateUp();
            return result;
        }
        // With no primary controller this reports true.
        return true;
    }
}
