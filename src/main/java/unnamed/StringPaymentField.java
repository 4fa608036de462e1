/*
 * A payment field holding a string that starts as "0". It accepts only String values, always
 * counts as valid, and returns its value through StringUtils3.normalize; its view is the base view
 * with visibility set to 8.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.syronix.payments.PaymentField;

public final class StringPaymentField extends BasePaymentField {
    public String value = "0";
    
    public StringPaymentField(PaymentField field, Context context) {
        super(
                field,
                context
        );
    }
    
    @Override
    public View createView(ViewGroup parent) {
        View view = super.createView(parent);
        view.setVisibility(8);
        return view;
    }
    
    @Override
    public boolean isAlwaysValid() {
        return true;
    }
    
    @Override
    public String getValue() {
        return StringUtils3.normalize(this.value).toString();
    }
    
    @Override
    public void setValue(Object any) {
        // Null and non-String values are ignored, so the previous value stays.
        if (any != null && any instanceof String) {
            this.value = (String) any;
        }
    }
}
