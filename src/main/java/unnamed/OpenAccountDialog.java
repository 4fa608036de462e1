/*
 * The fragment is used only to read its theme while the dialog is built; the dialog keeps no
 * reference to it.
 */
package unnamed;

import android.content.Context;

import androidx.activity.ComponentDialog;

import net.syronix.metatrader5.ui.accounts.fragments.OpenAccountFragment;

/**
 * The window of the open-account dialog fragment, in the fragment's dialog theme.
 */
public final class OpenAccountDialog extends ComponentDialog {
    public OpenAccountDialog(OpenAccountFragment fragment, Context context) {
        super(context, fragment.getTheme());
    }
}
