/*
 * Makes text single-line through the parent class, then upper-cases it with the locale field and
 * returns a plain String, so spans are dropped.
 */
package unnamed;

import android.text.method.SingleLineTransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformationMethod extends SingleLineTransformationMethod {
    public Locale locale;
    @Override
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        CharSequence csTrans = super.getTransformation(charSequence, view);

        if (csTrans != null) {
            String strTrans = csTrans.toString();
            // locale must be set first, because toUpperCase with a null Locale throws.
            return strTrans.toUpperCase(locale);
        } else {
            return null;
        }
    }
}
