/*
 * Payment form field backed by a drop-down: createView inflates the layout and wires the adapter
 * and click listener, setItems fills the choices, and the selected DropDownItem lives in a state
 * flow that getValue and validate read. setValue picks an item by its shown title, and validate
 * reports a mandatory-field error through showError. The view fields are null until createView
 * runs, and every method that touches them checks for that.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import net.syronix.metatrader5.R;
import net.syronix.payments.PaymentField;

public final class PaymentDropDownField
implements PaymentFieldHandler {
    public TextInputLayout errorLayout;
    public AutoCompleteTextView dropDownView;
    public final PaymentField field;
    public final Context context;
    public final MutableStateFlow state;
    public final FlowAdapter2 stateFlow;
    public final MultiTypeArrayAdapter adapter;

    public PaymentDropDownField(PaymentField paymentField, Context context) {
        this.field = paymentField;
        this.context = context;
        // The selection starts as null, which getValue turns into an empty string and validate
        // treats as nothing chosen.
        this.state = StateFlowFactory.create(null);
        this.stateFlow = new FlowAdapter2(this.state);
        this.adapter = new MultiTypeArrayAdapter(context, R.layout.item_payment_dropdown, (byte)3);
    }

    @Override
    public final int getFieldId() {
        return this.field.getField();
    }

    @Override
    public final void showError(String error) {
        TextInputLayout textInputLayout = this.errorLayout;
        if (textInputLayout != null) {
            textInputLayout.setError((CharSequence)error);
        }
        if ((textInputLayout = this.errorLayout) != null) {
            boolean bl = error != null;
            textInputLayout.setErrorEnabled(bl);
        }
    }

    @Override
    public final View createView(ViewGroup viewGroup) {
        // Inflated without attaching, so the returned view is not yet in viewGroup.
        View view = LayoutInflater.from((Context)this.context).inflate(R.layout.view_payment_field_drop_down, viewGroup, false);
        this.errorLayout = (TextInputLayout)view.findViewById(R.id.text_input_layout);
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView)view.findViewById(R.id.auto_complete_text);
        this.dropDownView = autoCompleteTextView;
        if (autoCompleteTextView != null) {
            autoCompleteTextView.setAdapter(this.adapter);
        }
        if ((autoCompleteTextView = this.dropDownView) != null) {
            autoCompleteTextView.setOnItemClickListener(new TradeClickListener(this, (byte)2));
        }
        return view;
    }

    @Override
    public final String getValue() {
        DropDownItem item = (DropDownItem)this.stateFlow.state.getValue();
        if (item != null) {
            String value = item.value;
            if (value != null) return value;
        }
        return "";
    }

    @Override
    public final void setValue(Object object) {
        // Only String input is handled; it is matched against item titles, not values, and the
        // first match wins.
        if (object != null && object instanceof String) {
            ArrayAdapter arrayAdapter = this.adapter;
            int n = arrayAdapter.getCount();
            DropDownItem item = null;
            for (int i = 0; i < n; ++i) {
                DropDownItem candidate = (DropDownItem)arrayAdapter.getItem(i);
                if (Preconditions4.areEqual(candidate != null ? candidate.title : null, object)) {
                    item = candidate;
                    break;
                }
            }
            // With no match, null is passed on and the text below is cleared.
            this.state.k(item);
            AutoCompleteTextView autoCompleteTextView = this.dropDownView;
            if (autoCompleteTextView != null) {
                // The false argument sets the text without filtering the drop-down list.
                autoCompleteTextView.setText(item != null ? item.title : null, false);
            }
            return;
        }
    }

    /**
     * Replaces the choices but leaves any current selection in state as it is.
     */
    public final void setItems(ArrayList arrayList) {
        ArrayAdapter arrayAdapter = this.adapter;
        arrayAdapter.clear();
        arrayAdapter.addAll(arrayList);
    }

    @Override
    public final boolean validate() {
        MutableStateFlow selection = this.stateFlow.state;
        View view = this.errorLayout;
        // 8 is View.GONE: a hidden field always validates, while a missing layout still runs the
        // check.
        if (view == null || view.getVisibility() != 8) {
            int n = selection.getValue() != null && !Preconditions4.areEqual(selection.getValue(), DropDownItem.NONE) ? 0 : 1;
            String string;
            // Only when the low flag bit is set does an empty or NONE choice fail; e.g. flags 2
            // with nothing chosen clear the error and return true.
            if ((this.field.getFlags() & 1) != 0 && n != 0) {
                string = this.context.getString(R.string.mandatory_fields_hint);
            } else {
                string = null;
            }
            this.showError(string);
            if (string != null) {
                return false;
            }
        }
        return true;
    }

}
