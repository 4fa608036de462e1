/*
 * Applies each Boolean that a flow emits to one view. Kinds 0 and 1 set whether it is enabled, and
 * any other kind sets VISIBLE or GONE. emit returns Unit at once without suspending.
 */
package unnamed;

import android.view.View;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ViewStateBinder implements FlowCollector {
    public final byte kind;
    public final View view;

    public ViewStateBinder(View view, byte b) {
        this.kind = b;
        this.view = view;
    }

    @Override
    public Object emit(Object sub, Continuation continuation) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        View view = this.view;
        switch (b) {
            case 0:
                boolean booleanValue = ((Boolean) sub).booleanValue();
                // With a null view the emission does nothing.
                if (view != null) {
                    view.setEnabled(booleanValue);
                }
                return unit;
            case 1:
                boolean booleanValue2 = ((Boolean) sub).booleanValue();
                if (view != null) {
                    view.setEnabled(booleanValue2);
                }
                return unit;
            default:
                // GONE rather than INVISIBLE, so the hidden view takes no layout space.
                view.setVisibility(((Boolean) sub).booleanValue() ? View.VISIBLE : View.GONE);
                return unit;
        }
    }
}
