/*
 * Payment form field rendered as a labelled checkbox. createView inflates the layout, keeps the
 * checkbox, sets the label from PaymentFieldUtils and attaches a CheckedChangeRelay. setValue can
 * reach the checkbox only after createView. getValue returns the trimmed stored value, and
 * hasValidValue accepts any state.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;

import net.syronix.metatrader5.R;
import net.syronix.payments.PaymentField;

public final class PaymentCheckboxField implements PaymentFieldHandler {
    public final PaymentField paymentField;
    public final Context context;
    public MaterialCheckBox checkBox;
    public String value;

    public PaymentCheckboxField(PaymentField paymentField, Context context) {
        this.paymentField = paymentField;
        this.context = context;
        // Starts empty, so getValue has text to trim before any change.
        this.value = "";
    }

    @Override
    public final void onValueChanged(String value) {
    }

    @Override
    public final int getFieldId() {
        return this.paymentField.getField();
    }

    @Override
    public final View createView(ViewGroup container) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_payment_field_checkbox, container, false);
        TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.text_input_layout);
        this.checkBox = (MaterialCheckBox) view.findViewById(R.id.checkbox);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(PaymentFieldUtils.getLabel(this.paymentField, view.getContext()));
        MaterialCheckBox checkbox = this.checkBox;
        // The checkbox is absent only if the layout lacks the id.
        if (checkbox != null) {
            checkbox.setOnCheckedChangeListener(new CheckedChangeRelay(this, (byte) 2));
        }

        return view;
    }

    @Override
    public final boolean hasValidValue() {
        // Either checkbox state counts as a valid answer.
        return true;
    }

    @Override
    public final String getValue() {
        return TextUtil.trimText(this.value).toString();
    }

    @Override
    public final void setValue(Object value) {
        // Only Booleans are applied; other types, null, and calls before createView change
        // nothing.
        if (value != null) {
            if (value instanceof Boolean) {
                MaterialCheckBox checkbox = this.checkBox;
                if (checkbox != null) {
                    checkbox.setChecked((Boolean) value);
                }
            }
        }
    }
}
