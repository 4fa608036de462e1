/*
 * Routes screen navigation in two containers, the main content and a dialog container, each driven
 * by a NavController held weakly along with the current activity. When the activity changes,
 * setActivity saves both controllers' state into bundles and drops the controller references, so
 * navigation in either container does nothing until a controller is present. navigate first offers
 * each request to the registered interceptors. It then either moves the main controller, recording
 * the screen and remembering tab choices in Settings, or opens a dialog destination through a
 * single dialog entry. Dialog fragments are added under the tag "dialog", and several close and
 * back methods are aliases of navigateUpFrom or navigateBack.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.tools.ExceptionHandler;
import net.syronix.tools.Journal;
import net.syronix.tools.Settings;

public final class FragmentRouter implements FragmentHolder, ActivityListener, ContentNavigator {

    public final Context context;

    public WeakReference<NavController> dialogFragmentRef;
    public WeakReference<NavController> primaryFragmentRef;
    public WeakReference<MainActivity> activityRef;
    /**
     * Filled by setActivity with the controller state saved when the activity changes, and null
     * until then; dialogState works the same way for the dialog controller.
     */
    public Bundle primaryState = null;
    public Bundle dialogState = null;

    /**
     * Last destination opened in the dialog container. A request for the same id is skipped unless
     * its popUpTo is nav_jetpack_dialog.
     */
    public int lastDialogDestination = 0;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the router, and
     * showDialog posts to it.
     */
    public final Handler handler = new Handler();

    /**
     * navigate casts each entry to NavigationInterceptor, and the first one returning true
     * consumes the request.
     */
    public final ArrayList listeners = new ArrayList();
    public final BackStackListener backStackListener = new BackStackListener(this, (byte) 0);

    public FragmentRouter(Context context) {
        this.context = context;
        // References start out wrapping null rather than being null, so get() can be called
        // without checking the reference itself.
        this.activityRef = new WeakReference<>(null);
        this.primaryFragmentRef = new WeakReference<>(null);
        this.dialogFragmentRef = new WeakReference<>(null);
    }

    /**
     * The activity's own name for setActivity.
     */
    public final void attachActivity(MainActivity activity) {
        setActivity(activity);
    }

    @Override
    public final void setActivity(MainActivity activity) {
        MainActivity newActivity = activity;
        MainActivity currentActivity = (MainActivity) this.activityRef.get();
        // Identity comparison: passing the same activity again changes nothing, so the saved
        // bundles are not overwritten.
        if (newActivity != currentActivity) {
            this.activityRef = new WeakReference(newActivity);

            NavController primaryNavController = (NavController) this.primaryFragmentRef.get();
            if (primaryNavController != null) {
                this.primaryState = primaryNavController.saveState();
            }

            NavController dialogNavController = (NavController) this.dialogFragmentRef.get();
            if (dialogNavController != null) {
                this.dialogState = dialogNavController.saveState();
            }

            // Both controller references are cleared after saving, so getCurrentEntry, navigate
            // and navigateBack find no controller for the new activity.
            this.primaryFragmentRef = new WeakReference(null);
            this.dialogFragmentRef = new WeakReference(null);
        }
    }

    /**
     * Looks up the fragment in the given container through the activity's support FragmentManager
     * and returns its NavController. Returns null with a warning when the activity is gone or the
     * container holds no fragment.
     */
    public final NavController findNavController(int containerId) {
        FragmentManager fragmentManager = null;
        Reference activityRef = this.activityRef;
        if (activityRef != null) {
            FragmentActivity fragmentActivity = (FragmentActivity) activityRef.get();
            if (fragmentActivity != null) {
                fragmentManager = fragmentActivity.getSupportFragmentManager();
            }
        }

        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentById(containerId);
            if (fragment != null) {
                NavController navController = NavHostFragment.findNavController(fragment);
                return navController;
            }
        }
        String formattedMessage = StringFormatter.format(containerId, "NavController not found: ");
        Logger2.warn(formattedMessage);
        return null;
    }

    public final NavBackStackEntry getCurrentEntry(int containerId) {
        NavController navController = null;
        // Only the two known container ids are served; any other id, or a cleared controller,
        // yields null.
        if (containerId == R.id.content) {
            navController = (NavController) this.primaryFragmentRef.get();
        } else if (containerId == R.id.content_dialog) {
            navController = (NavController) this.dialogFragmentRef.get();
        }
        if (navController == null) {
            return null;
        }
        return navController.getCurrentBackStackEntry();
    }

    public final void navigateUpFrom(Fragment fragment) {
        Fragment rootFragment = null;
        if (fragment != null) {
            Fragment currentFragment = fragment;
            // Climbs to the outermost parent, so a child fragment nested inside a hosted screen
            // resolves to the host container's NavController rather than its own.
            while (true) {
                Fragment parent = currentFragment.getParentFragment();
                if (parent == null) {
                    break;
                }
                currentFragment = parent;
            }
            rootFragment = currentFragment;
        }
        NavController navController = NavHostFragment.findNavController(rootFragment);
        navController.navigateUp();
    }

    public final void navigate(int containerId, int destinationId, Bundle arguments, NavOptions navOptions) {
        // Interceptors run in list order before anything else. One that handles the request stops
        // both the screen record and the navigation.
        ArrayList interceptedListeners = this.listeners;
        for (Object interceptedListener : interceptedListeners) {
            NavigationInterceptor interceptor = (NavigationInterceptor) interceptedListener;
            boolean handled = interceptor.intercept(containerId, destinationId, arguments, navOptions);
            if (handled) {
                return;
            }
        }

        if (containerId == R.id.content) {
            // This runs before the controller check, so the screen label is recorded even when no
            // main controller is present.
            this.updateScreenInfo(destinationId);
            NavController primaryNavController = (NavController) this.primaryFragmentRef.get();
            if (primaryNavController == null) {
                return;
            }

            NavBackStackEntry currentEntry = primaryNavController.getCurrentBackStackEntry();
            // A request for the screen already on top is dropped only when no arguments are given;
            // with arguments it is pushed again.
            if (currentEntry != null
                    && currentEntry.getDestination().getId() == destinationId
                    && arguments == null) {
                return;
            }

            boolean isTabNavItem = NavigationIds.isNavItemInContainer(containerId, destinationId);
            if (isTabNavItem) {
                try {
                    // Tab destinations first pop back to mt5 while keeping it, so the new tab is
                    // pushed directly above mt5. The chosen tab's name becomes the default
                    // fragment key in Settings.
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
            // When arguments are given, that same bundle receives the keys below, so the caller
            // sees them afterwards.
            if (dialogArgs == null) {
                dialogArgs = new Bundle();
            }

            boolean hasNavGraph = dialogArgs.containsKey("NAV_GRAPH");
            if (!hasNavGraph) {
                // A graph supplied by the caller is kept and mt5 is used otherwise. The start
                // destination is always overwritten with the requested id.
                dialogArgs.putInt("NAV_GRAPH", R.navigation.mt5);
            }
            dialogArgs.putInt("NAV_START_DESTINATION", destinationId);

            NavController dialogNavController = (NavController) this.dialogFragmentRef.get();
            if (dialogNavController == null) {
                return;
            }

            boolean isJetpackDialog = false;
            if (navOptions != null) {
                // Options whose popUpTo is nav_jetpack_dialog force the dialog to open again, even
                // for the same destination.
                int targetId = navOptions.getPopUpToId();
                if (targetId == R.id.nav_jetpack_dialog) {
                    isJetpackDialog = true;
                }
            }
            boolean isNewDestination;
            isNewDestination = (this.lastDialogDestination != destinationId);
            if (isJetpackDialog || isNewDestination) {
                this.lastDialogDestination = destinationId;
                // The dialog container always navigates to the nav_jetpack_dialog entry, and the
                // real destination travels inside dialogArgs. Example: with last 5, a request for
                // 5 without options is skipped, while a request for 7 opens and sets last to 7.
                dialogNavController.navigate(R.id.nav_jetpack_dialog, dialogArgs, navOptions);
            }
        }
    }

    /**
     * Builds a label from the destination's resource entry name and the device type, so an entry
     * named home gives "home (Phone)". The label then goes to CrashReporter and ExceptionHandler.
     */
    public final void updateScreenInfo(int destinationId) {
        try {
            Resources resources = this.context.getResources();
            // If the id has no resource entry, this throws; the outer catch absorbs it and nothing
            // is recorded.
            String screenName = resources.getResourceEntryName(destinationId);

            // A stored UI.TabletScreen setting wins, and DisplayUtils2.densityChecked is only the
            // default when none is stored.
            boolean isTablet = Settings.getBoolean("UI.TabletScreen", DisplayUtils2.densityChecked);
            String deviceType = isTablet ? "Tablet" : "Phone";
            String label = screenName + " (" + deviceType + ")";

            try {
                // A failure here is swallowed on its own, so ExceptionHandler still receives the
                // label.
                CrashReporter.recordEvent("screen.enter", label);
            } catch (Throwable e2) {
                // Absorb any exception
            }
            ExceptionHandler.setScreenInfo(label);
        } catch (Throwable e2) {
            // Absorb any exception including resource not found
        }
    }

    public final void showDialog(DialogFragment dialogFragment) {
        FragmentManager fragmentManager = null;
        Reference activityRef = this.activityRef;
        if (activityRef != null) {
            FragmentActivity fragmentActivity = (FragmentActivity) activityRef.get();
            if (fragmentActivity != null) {
                fragmentManager = fragmentActivity.getSupportFragmentManager();
            }
        }

        if (fragmentManager == null) {
            return;
        }

        // A destroyed manager cannot take a transaction, so the request is dropped.
        boolean isDestroyed = fragmentManager.isDestroyed();
        if (isDestroyed) {
            return;
        }

        Fragment existingDialog = fragmentManager.findFragmentByTag("dialog");
        // An existing dialog under the same tag gets a TaskRunner posted 50 ms later. The new
        // dialog is added right away, before that task runs.
        if (existingDialog instanceof BaseDialogFragment) {
            BaseDialogFragment existingBaseDialog = (BaseDialogFragment) existingDialog;
            TaskRunner taskRunner = new TaskRunner(existingBaseDialog, (byte) 3);

            Handler lambdaHandler = this.handler;
            lambdaHandler.postDelayed(taskRunner, 50L);
        }

        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, but then the add is not kept in that saved state.
        fragmentManager.beginTransaction()
                .add(dialogFragment, "dialog")
                .commitAllowingStateLoss();
    }

    public final boolean navigateBack() {
        // Returns the main controller's navigateUp result, or true when no main controller is
        // held.
        NavController navController = (NavController) this.primaryFragmentRef.get();
        if (navController != null) {
            boolean result = navController.navigateUp();
            return result;
        }
        return true;
    }

    /**
     * Goes back one step in the main content; the name the screens use for navigateBack.
     */
    public final boolean canNavigateBack() {
        return navigateBack();
    }

    /**
     * Same as navigateBack.
     */
    public final boolean navigateUp() {
        return navigateBack();
    }

    /**
     * Closes a screen: goes up from the controller of the fragment's outermost parent, so a screen
     * shown in the dialog container closes its dialog.
     */
    public final void close(Fragment fragment) {
        navigateUpFrom(fragment);
    }

    /**
     * closeFragment and navigateToRoot perform the same single navigateUp as close.
     */
    public final void closeFragment(Fragment fragment) {
        navigateUpFrom(fragment);
    }

    public final void navigateToRoot(Fragment fragment) {
        navigateUpFrom(fragment);
    }

    /**
     * navigate under the name the activity's callers use.
     */
    public final void open(int containerId, int destinationId, Bundle arguments, NavOptions navOptions) {
        navigate(containerId, destinationId, arguments, navOptions);
    }
}
