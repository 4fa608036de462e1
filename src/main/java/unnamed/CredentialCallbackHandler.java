package unnamed;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.ui.accounts.fragments.AccountDetailsFragment;

/**
 * The four slots hold different types depending on which listener method is called. Each method
 * casts them to its own types, so an instance serves one role only.
 */
public final class CredentialCallbackHandler
        implements PasswordListener, Listener2, ColorCallback {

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
        // Valid credentials show the connect QR code for the same login and byte array. Otherwise
        // an invalid-password message is shown.
        if (accountsBase.isValidCredentials(login, s, array)) {
            accountDetailsFragment.showConnectQr(login, array);
        } else {
            accountDetailsFragment.showToastResource(R.string.auth_invalid_password);
        }
    }

    @Override
    public final void onItemsSelected() {
        final ComponentBridge componentBridge = (ComponentBridge) this.first;
        final boolean[] array = (boolean[]) this.second;
        final SelectionListener3 listener = (SelectionListener3) this.third;
        final SelectionCallback callback = (SelectionCallback) this.fourth;
        final int[] intArray = kotlin.collections.CollectionsKt.toIntArray(componentBridge.getCheckedValues(array));
        // An empty selection notifies neither the listener nor the callback.
        if (intArray.length == 0) {
            return;
        }
        listener.onSelected(intArray);
        callback.onSelectionChanged(intArray);
    }

    /**
     * A swatch of the colour picker's palette was tapped (first is the picker, second its hex
     * field): the colour goes into the hex field, whose watcher moves the sliders and the preview.
     */
    @Override
    public final void onColorSelected(int color) {
        ((android.widget.EditText) this.second).setText(String.format("%08X", color));
    }
}
