package unnamed;

import android.os.CancellationSignal;
import android.util.Log;
import android.view.View;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.Executor;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.ui.accounts.fragments.AccountDetailsFragment;

/**
 * The four slots hold different types depending on which listener method is called. Each method
 * casts them to its own types, so an instance serves one role only.
 */
public final class CredentialCallbackHandler
        implements PasswordListener, CancellationSignal.OnCancelListener, FailureListener, Listener2 {

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public CredentialCallbackHandler(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void onPasswordEntered(final String s) {
        final AccountsBase accountsBase = (AccountsBase) this.first;
        final AccountEntity accountEntity = (AccountEntity) this.second;
        final byte[] array = (byte[]) this.third;
        final AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment) this.fourth;
        final long login = accountEntity.login;
        // Valid credentials open the password dialog for the same login and byte array. Otherwise
        // an invalid-password message is shown.
        if (accountsBase.isValidCredentials(login, s, array)) {
            accountDetailsFragment.showPasswordDialog(login, array);
        } else {
            accountDetailsFragment.showMessage(R.string.auth_invalid_password);
        }
    }

    @Override
    public final void onItemsSelected() {
        final ComponentBridge componentBridge = (ComponentBridge) this.first;
        final boolean[] array = (boolean[]) this.second;
        final SelectionListener3 listener = (SelectionListener3) this.third;
        final SelectionCallback callback = (SelectionCallback) this.fourth;
        final int[] intArray = CollectionHelpers.toIntArray(componentBridge.getCheckedValues(array));
        // An empty selection notifies neither the listener nor the callback.
        if (intArray.length == 0) {
            return;
        }
        listener.onSelected(intArray);
        callback.onSelectionChanged(intArray);
    }

    @Override
    public final void onCancel() {
        final View view = (View) this.first;
        final TransitionHolder transitionHolder = (TransitionHolder) this.second;
        final OverlayView2 overlayView2 = (OverlayView2) this.third;
        final FragmentOperation fragmentOperation = (FragmentOperation) this.fourth;
        // The animation is cleared before the container ends the view transition, and the overlay
        // listener is removed last.
        view.clearAnimation();
        transitionHolder.container.endViewTransition(view);
        overlayView2.removeListener();
        // Level 2 is Log.VERBOSE, so this logs only when verbose FragmentManager logging is on.
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Animation from operation " + fragmentOperation + " has been cancelled.");
        }
    }

    @Override
    public final void onFailure(final Exception ex) {
        // Forwards all four slots and the exception to a static handler on
        // CredentialProviderPlayServicesImpl.
        CredentialProviderPlayServicesImpl.$r8$lambda$KPnyPsbzUo0kEQwputkdgA68I1Y((CredentialProviderPlayServicesImpl) this.first, (CancellationSignal) this.second, (Executor) this.third, (ResultCallback6) this.fourth, ex);
    }
}
