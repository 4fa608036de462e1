/*
 * Serves as one callback object for many framework and library roles. Each method casts delegate
 * to the type its role needs and acts on it: menu and window-menu callbacks, floating action
 * button sizes, sheet dialog insets, fragment and drawer lookups, a biometric prompt launch,
 * value-map and state updates, and task result resumers. The constructors fix the role: the Uri
 * one builds a content-info holder chosen by SDK level, and the byte one builds a state flow, an
 * object holder or a value map. The only shared state is kind and delegate, and each method needs
 * a delegate of its own type.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.syronix.metatrader5.R;

// Dead roles of TaggedDelegate moved out of it verbatim (decision 17) but for the constructors'
// name, with the fields and imports they read declared as in TaggedDelegate: copies of AppCompat
// (window menu callbacks, ActionMenuView), Material (ExtendedFloatingActionButton size,
// BottomSheetDialog insets), Fragment, DrawerLayout, Biometric, InputContentInfo, CameraX camera2
// options (kind 10, made only by the kept-out Camera2ControlSession and CaptureSessionController) and
// DataStore in-memory state (kind 21) internals that nothing in the project constructs. Kept out of the build.
// Last: the kotlinx-coroutines-play-services task-await resumers (onAuthResult, onResult: a task's
// failure or success resumes the waiting continuation); nothing calls them. The class header
// carries the supertypes of TaggedDelegate's header that declare the methods it overrides.
final class TaggedDelegateLibraryRoles implements MenuPresenterCallback, MenuCallback, ResultListener, ViewAction, ValueFunction,
        SizeProvider, InsetsListener, MapFactory {
    /**
     * Set only by the constructors: 29 from the Uri constructor, otherwise the byte passed in; the
     * methods pick their behaviour by casting delegate, not by reading this tag.
     */
    byte kind;
    /**
     * Each method casts this to its own expected type, so calling a method that does not match the
     * constructed role fails with ClassCastException.
     */
    Object delegate;

    @Override
    public final ViewGroup.LayoutParams createLayoutParams() {
        // Both dimensions are -2, ViewGroup.LayoutParams.WRAP_CONTENT, so a child laid out with
        // these params wraps its content.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override
    public final void onMenuItemSelected(final MenuModel menu) {
        // The selection goes to the listener in the ActionMenuView's field u when one is set; with
        // none, the call does nothing.
        final MenuModeListener menuCallback = ((ActionMenuView) delegate).u;
        if (menuCallback != null) {
            menuCallback.onMenuItemSelected(menu);
        }
    }

    @Override
    public final boolean onMenuOpened(final MenuModel menu) {
        final WindowDelegate owner = (WindowDelegate) this.delegate;
        // Only the root menu reaches the window callback, and only while the app bar is enabled; a
        // submenu skips straight to returning true.
        if (menu == menu.getRootMenu() && owner.appBarEnabled) {
            final Window.Callback windowCallback = owner.window.getCallback();
            // The window callback is skipped once the owner is marked destroyed.
            if (windowCallback != null && !owner.destroyed) {
                windowCallback.onMenuOpened(108, menu);
            }
        }
        // Returns true whether or not the window callback was told.
        return true;
    }

    @Override
    public final int getButtonHeight() {
        return ((ExtendedFloatingActionButton) delegate).getMeasuredHeight();
    }

    @Override
    public final int getButtonWidth() {
        final ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) delegate;
        // Measured width with the view's own start and end padding swapped for e1 and f1; for
        // example 200 - 16 - 16 + 12 + 12 = 192.
        return fab.getMeasuredWidth() - fab.getPaddingStart() - fab.getPaddingEnd() + fab.e1 + fab.f1;
    }

    @Override
    public final int getPaddingEndValue() {
        return ((ExtendedFloatingActionButton) delegate).f1;
    }

    @Override
    public final InsetsSnapshot onApplyWindowInsets(final View view, final InsetsSnapshot insets) {
        final SheetDialog dialog = (SheetDialog) delegate;
        // The earlier insets callback is removed from the sheet before a new one is built, so
        // repeated insets passes leave only one callback registered.
        final InsetsCallback previous = dialog.insetsCallback;
        if (previous != null) {
            dialog.sheet.callbacks.remove(previous);
        }
        (dialog.insetsCallback = new InsetsCallback(dialog.container, insets)).applyTo(dialog.getWindow());
        // The new callback is applied to the dialog window first and only then added to the
        // sheet's callbacks.
        dialog.sheet.addCallback(dialog.insetsCallback);
        return insets;
    }

    @Override
    public final int getPaddingValue() {
        return ((ExtendedFloatingActionButton) delegate).e1;
    }

    @Override
    public final Object apply(final Object o) {
        final androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) delegate;
        // Reads field i from the host's activity when the fragment has a host, otherwise from the
        // object h0() returns.
        final FragmentHost host = fragment.t;
        if (host != null) {
            return host.activity.i;
        }
        return fragment.h0().i;
    }

    @Override
    public final void onMenuClose(MenuModel menu, final boolean allMenusAreClosing) {
        final WindowDelegate owner = (WindowDelegate) delegate;
        final MenuModel root = menu.getRootMenu();
        int i = 0;
        // For a submenu, the panel search below looks for the root menu's panel instead.
        final boolean isSubMenu = root != menu;
        if (isSubMenu) {
            menu = root;
        }
        final PanelState[] panels = owner.panels;
        final int count = panels != null ? panels.length : 0;
        PanelState panel;
        // Linear scan of owner.panels for the panel holding that menu; a null or empty array
        // leaves panel null, and nothing is closed.
        while (true) {
            if (i >= count) {
                panel = null;
                break;
            }
            panel = panels[i];
            if (panel != null && panel.menu == menu) {
                break;
            }
            i++;
        }
        if (panel != null) {
            // For a submenu, the panel-closed call gets the root menu, and the panel is closed
            // with true whatever allMenusAreClosing was.
            if (isSubMenu) {
                owner.callOnPanelClosed(panel.featureId, panel, root);
                owner.closePanel(panel, true);
                return;
            }
            // When the root menu itself closes, allMenusAreClosing is passed through.
            owner.closePanel(panel, allMenusAreClosing);
        }
    }

    @Override
    public final boolean test(final View view) {
        final DrawerLayout drawerLayout = (DrawerLayout) delegate;
        // d(view, true) runs only when l(view) holds and h(view) is not 2; the result tells the
        // caller whether it ran.
        if (DrawerLayout.l(view) && drawerLayout.h(view) != 2) {
            drawerLayout.d(view, true);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onMenuItemClick(final MenuModel menu, final MenuItem menuItem) {
        final MenuItemClickListener listener = ((ActionMenuView) delegate).z;
        if (listener != null) {
            // Walks the handlers in the toolbar's M0.d list; the first that returns true ends the
            // walk as handled, and no listener or no taker gives false.
            for (final MenuItemHandler handler : (CopyOnWriteArrayList<MenuItemHandler>) ((Toolbar) ((ToolbarItemListener) listener).toolbar).M0.d) {
                if (handler.onItemSelected(menuItem)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void startBiometricAuth(final PromptConfig promptConfig) {
        final androidx.fragment.app.FragmentManager manager = (HostFragmentManager) delegate;
        // With a null manager, or when N() reports that state was already saved, the method only
        // logs and launches nothing.
        if (manager == null) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
            return;
        }
        if (manager.N()) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().");
            return;
        }
        final androidx.fragment.app.FragmentManager fragmentManager = (HostFragmentManager) delegate;
        BiometricPromptFragment fragment = (BiometricPromptFragment) fragmentManager.C("androidx.biometric.BiometricFragment");
        // A prompt fragment is added under the fixed tag only when none is found; x(true) and D()
        // then run the pending transaction so the fragment is in place before use.
        if (fragment == null) {
            fragment = new BiometricPromptFragment();
            final FragmentRecord record = new FragmentRecord(fragmentManager);
            record.add(0, fragment, "androidx.biometric.BiometricFragment", 1);
            record.commit(true);
            fragmentManager.x(true);
            fragmentManager.D();
        }
        final FragmentActivity activity = fragment.t();
        if (activity == null) {
            Log.e("BiometricFragment", "Not launching prompt. Client activity was null.");
            return;
        }
        final PromptState state = fragment.promptState;
        state.config = promptConfig;
        final int requested = promptConfig.authenticators;
        // A requested value of 0 becomes 255; for example 0 gives 255, so the check below is false
        // and crypto is cleared.
        final int authenticators = requested == 0 ? 255 : requested;
        // A crypto object is made only below API 30 and only for exactly 15.
        if (Build.VERSION.SDK_INT < 30 && authenticators == 15) {
            state.crypto = CryptoObjects.create();
        } else {
            state.crypto = null;
        }
        final boolean usesCredential = fragment.usesDeviceCredential();
        final PromptState state2 = fragment.promptState;
        if (usesCredential) {
            state2.negativeText = fragment.z(R.string.confirm_device_credential_password);
        } else {
            state2.negativeText = null;
        }
        // With a device credential in use and a nonzero result from the check for 255, the
        // fallback is marked pending and launched in place of the prompt.
        if (fragment.usesDeviceCredential() && new BiometricAvailability(new ActivityHolder(activity)).check(255) != 0) {
            fragment.promptState.fallbackPending = true;
            fragment.launchCredentialFallback();
            return;
        }
        // When delayShow is set, showing is posted 600 ms later on the fragment's handler;
        // otherwise the prompt shows at once.
        if (fragment.promptState.delayShow) {
            fragment.handler.postDelayed(new ShowPromptTask(fragment), 600L);
            return;
        }
        fragment.showPrompt();
    }

    public TaggedDelegateLibraryRoles(final Uri uri, final ClipDescription clipDescription, final Uri uri2) {
        this.kind = 29;
        // API 25 and up wraps the platform content info; older versions use the legacy holder with
        // tag 24.
        if (Build.VERSION.SDK_INT >= 25) {
            this.delegate = new PlatformContentInfo(uri, clipDescription, uri2);
        } else {
            this.delegate = new LegacyContentInfo(uri, clipDescription, uri2, (byte) 24, false);
        }
    }

    public TaggedDelegateLibraryRoles(final byte kind) {
        this.kind = kind;
        // Kind 21 starts the state at StateDefaults.INITIAL, which updateValue treats as
        // replaceable; 27 holds an ObjectHolder built from this instance; any other byte gets an
        // empty value map for putAllFrom and createLoader.
        switch (kind) {
            case 21 -> this.delegate = StateFlows.create(StateDefaults.INITIAL);
            case 27 -> this.delegate = new ObjectHolder(this);
            default -> this.delegate = MutableValueMap.create();
        }
    }

    @Override
    public final MutableValueMap createEmpty() {
        // throw null raises NullPointerException on every call.
        throw null;
    }

    public final void putAllFrom(final ValueMap values) {
        // Each key is put with its entry info and raw value; MutableValueMap.put decides what
        // happens to a key already present.
        for (final ValueKey key : (Set<ValueKey>) values.getKeys()) {
            ((MutableValueMap) delegate).put(key, values.getEntryInfo(key), values.getRaw(key));
        }
    }

    public final FlowState getCurrentValue() {
        return (FlowState) ((MutableState) delegate).getValue();
    }

    public final void updateValue(final FlowState state) {
        final MutableState holder = (MutableState) delegate;
        Object expected;
        FlowState next;
        // Compare-and-set retry loop: continue jumps to the loop test with next still the current
        // value, so the CAS rewrites the same state and ends unless another thread changed it
        // meanwhile.
        do {
            final Object value;
            expected = value = holder.getValue();
            next = (FlowState) value;
            // Finished and initial states are replaced; ranked ones only by a higher priority; ignored ones stay.
            if (!(next instanceof FinishedState) && !Equality.areEqual(next, StateDefaults.INITIAL)) {
                if (!(next instanceof RankedState)) {
                    if (next instanceof IgnoredState) {
                        continue;
                    }
                    // Any other state type goes to Failures.unreachable(), after which the method
                    // returns without writing.
                    Failures.unreachable();
                    return;
                }
                // For example, current priority 3 and incoming 3 keeps the current state; incoming
                // 4 replaces it.
                if (state.priority <= next.priority) {
                    continue;
                }
            }
            next = state;
        } while (!holder.compareAndSet(expected, next));
    }

    public final ValueSnapshot createLoader() {
        // Wraps a frozen form of the delegate map in a ValueSnapshot tagged 10.
        return new ValueSnapshot(ValueMaps.freeze((MutableValueMap) delegate), (byte) 10);
    }

    @Override
    public final void onAuthResult(final Object o) {
        final ErrorResult result = (ErrorResult) o;
        final PendingResult task = (PendingResult) delegate;
        // An error resumes the task only while it is still waiting, so a late or second result is
        // dropped.
        if (task.getState() instanceof WaitingState) {
            task.resume(new ErrorOutcome(result));
        }
    }

    @Override
    public final void onResult(final Object o) {
        final SuccessResult result = (SuccessResult) o;
        final PendingResult task = (PendingResult) delegate;
        // Success is guarded the same way, resuming only a task that is still waiting.
        if (task.getState() instanceof WaitingState) {
            task.resume(result);
        }
    }
}
