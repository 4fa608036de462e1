/*
 * Click listener that acts on a target chosen at construction according to kind. Kind 0 treats the
 * target as a ClickAction and performs it. Kind 7 treats it as a SendMailFragment and focuses its
 * body view with the soft keyboard shown. Every other kind ignores the click.
 */
package unnamed;

import android.content.res.TypedArray;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.internal.NavigationMenuItemView;

import net.syronix.metatrader5.ui.mail.SendMailFragment;

public final class ViewClickHandler implements View.OnClickListener {
    public final byte kind;
    public final Object target;

    public ViewClickHandler(final Object target, final byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        final byte kind = this.kind;
        Message message = null;
        int updated = 1;
        final Object target = this.target;
        // The cast of target depends on kind, so a mismatched pair fails with ClassCastException
        // on click.
        switch (kind) {
            case 0:
                ((ClickAction) target).perform();
                return;
            case 7: {
                final SendMailFragment fragment = (SendMailFragment) target;
                final View inputView = fragment.bodyView;
                // With no body view nothing happens, and the keyboard is requested only when the
                // input method service is available.
                if (inputView != null) {
                    inputView.requestFocus();
                    final InputMethodManager systemService = (InputMethodManager) fragment.bodyView.getContext()
                            .getSystemService("input_method");
                    if (systemService != null) {
                        systemService.showSoftInput(fragment.bodyView, 0);
                    }
                }
                return;
            }
        }
    }
}
