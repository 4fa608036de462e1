package unnamed;

import android.view.View;
import android.widget.CheckBox;

import net.syronix.metatrader5.types.ObjectInfoLight;
import net.syronix.metatrader5.ui.payments.ui.PaymentListFragment;

/**
 * Click listener of list rows and menu entries; kind picks what owner and arg are and what the
 * click does.
 */
public final class OverflowClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object arg;
    public final byte kind;

    public OverflowClickListener(Object owner, Object arg, byte kind) {
        this.owner = owner;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                // The eye icon of an object row shows or hides that object on the chart.
                ((ObjectListAdapter) this.owner).toggleVisibility(((ObjectInfoLight) this.arg).name);
                return;
            case 2: {
                // The OK button of the disclaimer follows its accept check box.
                View button = (View) this.owner;
                if (button != null) {
                    button.setEnabled(((CheckBox) this.arg).isChecked());
                }
                return;
            }
            case 4:
                ((PaymentListFragment) this.owner).navigateToPayment((PaymentFilter) this.arg);
                return;
            case 7: {
                // A ring menu entry goes to the chart's handler and closes the menu.
                RingMenuPopup popup = (RingMenuPopup) this.owner;
                ChartEventHandler callback = popup.callback;
                if (callback != null) {
                    callback.accept(this.arg);
                }
                popup.dismiss();
                return;
            }
            default:
                throw new IllegalStateException("No click action of kind " + this.kind);
        }
    }
}
