/*
 * Dispatches toolbar icon clicks by kind to the ChatToolbar's handlers. A null handler makes the
 * click do nothing, and any kind other than 0 or 1 acts as the search toggle.
 */
package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Clicks on the chat toolbar's icons. Kind 0 is the left (back) icon, kind 1 the right icon, kind
 * 2 the search icon, which opens search or, while it is open, clears and closes it.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    public final ChatToolbar toolbar;
    public final byte kind;

    public ToolbarClickListener(ChatToolbar toolbar, byte kind) {
        this.toolbar = toolbar;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ChatToolbar toolbar = this.toolbar;
        switch (kind) {
            case 0:
                if (toolbar.dataHolder != null) {
                    toolbar.dataHolder.onAction();
                }
                return;
            case 1:
                if (toolbar.secondCallback != null) {
                    toolbar.secondCallback.invoke(view);
                }
                return;
            default:
                // The search state itself follows the field's focus (see FocusChangeHandler2).
                if (toolbar.searchActive) {
                    // The text is cleared before focus is dropped, so search closes with an empty
                    // query.
                    toolbar.searchEdit.getText().clear();
                    toolbar.searchEdit.clearFocus();
                } else if (toolbar.searchEdit.requestFocus()) {
                    // The keyboard is requested only when focus was actually granted; the insets
                    // controller then shows the IME for the search field.
                    new WindowInsetsControllerCompat(toolbar.activity.getWindow(), toolbar.searchEdit).show(WindowInsetsCompat.Type.ime());
                }
        }
    }
}
