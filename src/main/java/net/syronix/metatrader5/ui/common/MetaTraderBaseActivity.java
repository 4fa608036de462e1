/*
 * Base activity that opens screens for requests and shows or closes fragments. performRequest is
 * the single entry point. The chat login and crop requests open as full-screen dialogs through
 * openFragment. Any other request with a destination goes through the router that getRouter
 * supplies, into R.id.content. The several like-named request methods only forward to
 * performRequest. openFragment and closeFragment come in platform and AndroidX pairs, each using
 * its own fragment manager. instanceCount and the CrashReporter calls follow the lifecycle.
 */
package net.syronix.metatrader5.ui.common;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.tools.ActionRequest;
import net.syronix.metatrader5.ui.chat.ChatCropDialog;
import net.syronix.metatrader5.ui.chat.ChatLoginDialog;
import net.syronix.tools.Settings;

import unnamed.CrashReporter;
import unnamed.FragmentRouter;
import unnamed.TypedDelegate;

/**
 * Base of the terminal's activities: fragments ask it to open the screens of their requests, to
 * show and close fragments and dialogs, and to show messages.
 */
public abstract class MetaTraderBaseActivity extends Hilt_MetaTraderBaseActivity {
    /**
     * Activities created and not yet destroyed.
     */
    public static int instanceCount = 0;

    /**
     * Opens help and broker pages in the browser; injected.
     */
    public TypedDelegate webBrowser;

    /**
     * The router of the activity's navigation; null until the activity has one.
     */
    public FragmentRouter getRouter() {
        // The base returns null, so every routed request returns false until a subclass supplies a
        // router.
        return null;
    }

    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The count is shared by all instances: two living activities give 2. It is raised after
        // super.onCreate and lowered in onDestroy.
        instanceCount++;
    }

    @Override
    protected void onResume() {
        super.onResume();
        CrashReporter.onActivityState(this, "RESUMED", "activity.resume");
    }

    @Override
    protected void onPause() {
        // Reported before super.onPause, while onResume reports after super.onResume.
        CrashReporter.onActivityState(this, "PAUSED", "activity.pause");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Lowered before the destroyed state is reported.
        instanceCount--;
        CrashReporter.onActivityState(this, "DESTROYED", null);
        super.onDestroy();
    }

    /**
     * Opens the request's screen in the content container. False when the request has no screen
     * or the activity has no router.
     */
    public boolean performRequest(ActionRequest request, Bundle params) {
        if (request == ActionRequest.CHAT_LOGIN) {
            // the chat's login form: on a phone a dialog that fills the screen
            ChatLoginDialog form = new ChatLoginDialog();
            form.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar);
            return openFragment(form, params);
        }
        if (request == ActionRequest.CHAT_CROP) {
            // the avatar's crop screen, on a phone a dialog that fills the screen as the login form
            ChatCropDialog crop = new ChatCropDialog();
            crop.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar);
            return openFragment(crop, params);
        }
        // The router is looked up only after the two dialog cases, so those open even without a
        // router.
        FragmentRouter router = getRouter();
        // A null request, a destination of 0 or a missing router returns false and opens nothing.
        if (request == null || request.destination == 0 || router == null)
            return false;
        // the chat's dialogs at a tablet's size are the tablet's chat panes, as a push opens them
        int destination = request == ActionRequest.CHAT_DIALOGS && Settings.isWideScreen() ? R.id.nav_tablet_channels : request.destination;
        // Navigates into the R.id.content container, with params as the destination's arguments.
        router.navigate(R.id.content, destination, params, null);
        return true;
    }

    public boolean checkRequest(ActionRequest request) {
        // Looks only at the destination and the router, not at the two dialog requests that
        // performRequest handles first.
        return request != null && request.destination != 0 && getRouter() != null;
    }

    public boolean dispatchRequest(ActionRequest request, Bundle params) {
        return performRequest(request, params);
    }

    public boolean openRequest(ActionRequest request, Bundle params) {
        return performRequest(request, params);
    }

    public boolean openScreen(ActionRequest request, Bundle params) {
        return performRequest(request, params);
    }

    public boolean showScreen(ActionRequest request, Bundle params) {
        return performRequest(request, params);
    }

    /** The request's screen takes the place of the dialog fragments shown over the content (a form done). */
    public boolean switchScreen(ActionRequest request, Bundle params) {
        // Only dialog fragments in the platform fragment manager are dismissed; AndroidX dialogs
        // in the support manager stay. Allowing state loss lets this run even after the state is
        // saved.
        for (Fragment shown : getFragmentManager().getFragments())
            if (shown instanceof DialogFragment)
                ((DialogFragment) shown).dismissAllowingStateLoss();
        return performRequest(request, params);
    }

    /**
     * Goes back in the content navigation, or leaves the activity's back stack when there is no
     * router.
     */
    public boolean navigateBack() {
        FragmentRouter router = getRouter();
        if (router != null)
            return router.navigateBack();
        // Without a router, the dispatcher's back handling runs, and true is always returned.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    /**
     * A dialog fragment is shown as a dialog; any other fragment is shown over the content and
     * put on the back stack.
     */
    public boolean openFragment(Fragment fragment, Bundle arguments) {
        // A null fragment or a finishing activity returns false, and nothing is shown.
        if (fragment == null || isFinishing())
            return false;
        // Null arguments leave whatever arguments the fragment already had.
        if (arguments != null)
            fragment.setArguments(arguments);
        FragmentManager manager = getFragmentManager();
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(manager, "dialog");
        } else {
            manager.beginTransaction()
                    .add(android.R.id.content, fragment, fragment.getClass().getName())
                    .addToBackStack(null)
                    .commit();
        }
        return true;
    }

    /** The same for an AndroidX fragment, in the support fragment manager. */
    public boolean openFragment(androidx.fragment.app.Fragment fragment, Bundle arguments) {
        // Follows the platform overload's rules, with the support fragment manager and AndroidX
        // types.
        if (fragment == null || isFinishing())
            return false;
        if (arguments != null)
            fragment.setArguments(arguments);
        androidx.fragment.app.FragmentManager manager = getSupportFragmentManager();
        if (fragment instanceof androidx.fragment.app.DialogFragment) {
            ((androidx.fragment.app.DialogFragment) fragment).show(manager, "dialog");
        } else {
            manager.beginTransaction()
                    .add(android.R.id.content, fragment, fragment.getClass().getName())
                    .addToBackStack(null)
                    .commit();
        }
        return true;
    }

    public boolean showFragment(Fragment fragment, Bundle arguments) {
        return openFragment(fragment, arguments);
    }

    public boolean showDialogFragment(DialogFragment fragment, Bundle arguments) {
        return openFragment(fragment, arguments);
    }

    /**
     * Dismisses a dialog fragment, or takes the fragment off the back stack.
     */
    public boolean closeFragment(Fragment fragment) {
        if (fragment == null || !fragment.isAdded())
            return false;
        // A dialog fragment that has a dialog is dismissed. One without a dialog falls through and
        // is handled as an ordinary fragment.
        if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
            ((DialogFragment) fragment).dismiss();
            return true;
        }
        FragmentManager manager = getFragmentManager();
        // Pops the top back-stack entry, which need not be this fragment; the fragment is removed
        // directly only when the stack is empty.
        if (manager.getBackStackEntryCount() > 0)
            manager.popBackStack();
        else
            manager.beginTransaction().remove(fragment).commit();
        return true;
    }

    /**
     * The same for an AndroidX fragment; a screen of the content navigation is popped from it.
     */
    public boolean closeFragment(androidx.fragment.app.Fragment fragment) {
        if (fragment == null || !fragment.isAdded())
            return false;
        if (fragment instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) fragment).getDialog() != null) {
            ((androidx.fragment.app.DialogFragment) fragment).dismiss();
            return true;
        }
        // A screen inside a navigation host is popped from its NavController, and the result tells
        // whether anything was popped.
        if (fragment.getParentFragment() instanceof androidx.navigation.fragment.NavHostFragment)
            return androidx.navigation.fragment.NavHostFragment.findNavController(fragment).popBackStack();
        // Uses the manager that holds the fragment, which may be a child manager rather than the
        // activity's.
        androidx.fragment.app.FragmentManager manager = fragment.getParentFragmentManager();
        if (manager.getBackStackEntryCount() > 0)
            manager.popBackStack();
        else
            manager.beginTransaction().remove(fragment).commit();
        return true;
    }

    public void showMessage(String message, boolean longDuration) {
        // longDuration picks between the long and the short Toast length.
        Toast.makeText(this, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showMessage(int messageRes) {
        showMessage(getString(messageRes), false);
    }

    /**
     * Takes the outcome of a connection check of the current account: a failed one is told to the
     * user when report is set.
     */
    public void updateConnection(boolean report, boolean connected) {
        // Only a failed check with report set shows the message; success stays silent.
        if (report && !connected)
            showMessage(R.string.connection_failed);
    }

    /**
     * Tells the user that authorization failed.
     */
    public static void showAuthError(Activity activity) {
        // Static, so it can be called with any activity; a null or finishing activity shows
        // nothing.
        if (activity != null && !activity.isFinishing())
            Toast.makeText(activity, R.string.auth_failed, Toast.LENGTH_LONG).show();
    }

    // The three parts of the activity's view model lookup: factory, store and creation extras.
    public final ViewModelProvider.Factory createPrimaryValue() {
        // These return the ComponentActivity defaults unchanged.
        return getDefaultViewModelProviderFactory();
    }

    public final ViewModelStore createSecondaryValue() {
        return getViewModelStore();
    }

    public final CreationExtras createFallbackValue() {
        return getDefaultViewModelCreationExtras();
    }
}
