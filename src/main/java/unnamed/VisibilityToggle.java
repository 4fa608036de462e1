/*
 * Flow collector that shows or hides two views together from each Boolean it receives. True makes
 * both VISIBLE (0), and false makes both GONE (8), so they take no layout space. Both handlerId
 * values run the same steps.
 */
package unnamed;

import android.view.View;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;

public final class VisibilityToggle implements FlowCollector {
    public final byte handlerId;
    public final View first;
    public final View second;

    @Override
    public final Object emit(Object obj, Completion frame) {
        switch (this.handlerId) {
            case 0:
                // A non-Boolean value fails the cast, and a null fails on unboxing.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                this.first.setVisibility(booleanValue ? 0 : 8);
                this.second.setVisibility(booleanValue ? 0 : 8);
                // Returns at once without suspending.
                return Unit.INSTANCE;
            default:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                this.first.setVisibility(booleanValue2 ? 0 : 8);
                this.second.setVisibility(booleanValue2 ? 0 : 8);
                return Unit.INSTANCE;
        }
    }

    public VisibilityToggle(View view, View view2, byte b) {
        this.handlerId = b;
        this.first = view;
        this.second = view2;
    }
}
