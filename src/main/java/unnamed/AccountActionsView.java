package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The actions row of an account on the accounts screen. Its deposit action (ClickDispatcher2,
 * kind 1) opens the payments through delegate, whose target is the accounts screen.
 */
public final class AccountActionsView extends FrameLayout {
    /** Hands the row's actions to the accounts screen; without one the actions do nothing. */
    public TypedDelegate delegate;

    public AccountActionsView(Context context) {
        super(context);
    }

    public AccountActionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
