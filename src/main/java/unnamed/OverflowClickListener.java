/*
 * One listener class serves many clicks. The kind fixed at construction picks the branch, which
 * casts owner and arg to its own types. A mismatched pair fails with ClassCastException only when
 * clicked, and a kind with no branch, such as 3, throws IllegalStateException. Each branch reads
 * its state at click time, not at construction.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListPopupWindow;

import net.syronix.common.ui.Toolbar;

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
                    // The button is enabled exactly while the box is checked, read anew on each
                    // click.
                    button.setEnabled(((CheckBox) this.arg).isChecked());
                }
                return;
            }
            case 4:
                ((PaymentListFragment) this.owner).navigateToPayment((PaymentFilter) this.arg);
                return;
            case 5: {
                // A payment history row goes to the item click listener of its adapter.
                PaymentsCallback listener = ((MultiTypeListAdapter) this.owner).itemClickListener;
                // With no listener set, the click is dropped.
                if (listener != null) {
                    listener.onPaymentClick((net.syronix.payments.Payment) this.arg);
                }
                return;
            }
            case 6: {
                // A quotes row: in quotes mode the click goes to the screen's listener (the row's
                // menu), in edit mode it ticks the row's check box.
                SymbolSelectionAdapter adapter = (SymbolSelectionAdapter) this.owner;
                // The mode is read on each click, so a row changes behaviour as soon as the list
                // changes mode.
                if (adapter.state.mode == ListMode.QUOTES) {
                    // The listener sits behind a reference object; when it is unset or cleared,
                    // the click is dropped.
                    ViewEventListener listener = adapter.listenerRef == null ? null : (ViewEventListener) adapter.listenerRef.get();
                    if (listener != null) {
                        listener.onEvent(view);
                    }
                } else if (((SymbolViewHolder) this.arg).selectionOverlay != null) {
                    ((SymbolViewHolder) this.arg).selectionOverlay.checkBox.performClick();
                }
                return;
            }
            case 7: {
                // A ring menu entry goes to the chart's handler and closes the menu.
                RingMenuPopup popup = (RingMenuPopup) this.owner;
                ChartEventHandler callback = popup.callback;
                if (callback != null) {
                    callback.accept(this.arg);
                }
                // The menu is dismissed even without a handler, so it always closes.
                popup.dismiss();
                return;
            }
            case 13: {
                // The chat toolbar's overflow button shows the items that did not fit in the
                // toolbar popup, which hands a picked item to the toolbar's menu provider.
                net.syronix.channels.Toolbar chatToolbar = (net.syronix.channels.Toolbar) this.owner;
                // A new popup is built on each click, sharing the toolbar's menu adapter.
                ToolbarPopupWindow popup = new ToolbarPopupWindow(view.getContext());
                popup.list.setAdapter(chatToolbar.menuAdapter);
                popup.menuHolder = (SearchBarTransitionHelper) this.arg;
                popup.showAsDropDown(view);
                return;
            }
            case 14: {
                // The toolbar's overflow button lists the items that did not fit in a popup under
                // the button; a picked item goes to the item listener and closes the popup.
                Toolbar toolbar = (Toolbar) this.owner;
                MenuAdapter adapter = toolbar.menuAdapter;
                // With nothing to show, no popup is built.
                if (adapter == null || adapter.getCount() == 0) {
                    return;
                }
                ListPopupWindow popup = new ListPopupWindow(view.getContext());
                popup.setAdapter(adapter);
                popup.setAnchorView(view);
                popup.setModal(true);
                // The popup gets the width of its widest item: each row is built without a
                // recycled view and measured unbounded, and the maximum is kept.
                int width = 0;
                for (int i = 0; i < adapter.getCount(); i++) {
                    View item = adapter.getView(i, null, toolbar);
                    // UNSPECIFIED serves as the whole spec, the same as an unspecified spec of
                    // size 0, so each item takes its natural size.
                    item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    width = Math.max(width, item.getMeasuredWidth());
                }
                popup.setContentWidth(width);
                AdapterView.OnItemClickListener listener = (AdapterView.OnItemClickListener) this.arg;
                // The wrapper closes the popup and then passes the click on unchanged.
                popup.setOnItemClickListener((parent, item, position, id) -> {
                    popup.dismiss();
                    listener.onItemClick(parent, item, position, id);
                });
                popup.show();
                return;
            }
            default:
                throw new IllegalStateException("No click action of kind " + this.kind);
        }
    }
}
