/*
 * Runnable that performs one deferred action on a view, chosen by kind: kind 0 performs
 * accessibility action 64, 1 requests layout, 2 cancels a pending long press, and 3 or any other
 * kind shows the soft keyboard for the view.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class DelayedViewAction implements Runnable
{
    public final byte kind;
    public final View view;

    public DelayedViewAction(final View view, final byte kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        final byte kind = this.kind;
        final View view = this.view;
        switch (kind) {
            // Unlisted kinds look up InputMethodManager by class and pass flag 1, whereas kind 3
            // looks it up by service name and passes 0.
            default: {
                view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, 1);
                break;
            }
            case 3: {
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                break;
            }
            case 2: {
                view.cancelLongPress();
                break;
            }
            case 1: {
                view.requestLayout();
                break;
            }
            case 0: {
                view.performAccessibilityAction(64, null);
                break;
            }
        }
    }
}
