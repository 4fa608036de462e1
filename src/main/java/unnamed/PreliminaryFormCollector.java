/*
 * Turns the address step's sending flag into the submit button's enabled state and does nothing
 * when the view or button is absent.
 */
package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.accounts.fragments.PreliminaryDataFragment;

/**
 * Shows the address step's form state on PreliminaryDataFragment: its button is off while the
 * address is being taken.
 */
public final class PreliminaryFormCollector implements FlowCollector<Object> {
    public final PreliminaryDataFragment fragment;

    public PreliminaryFormCollector(PreliminaryDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object sending, Continuation<? super Unit> continuation) {
        View root = fragment.getView();
        // The fragment's view may already be gone when a value arrives; a null value counts as not
        // sending, so the button is enabled.
        View submit = root != null ? root.findViewById(R.id.submit_address) : null;
        if (submit != null)
            submit.setEnabled(!Boolean.TRUE.equals(sending));
        return Unit.INSTANCE;
    }
}
