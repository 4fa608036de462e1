/*
 * Keeps an EditText's text in a fixed decimal format and passes each parsed number to a target.
 * beforeTextChanged records the kind of edit in parseStep. afterTextChanged calls formatText,
 * which reparses the text, rewrites it when it differs from the formatted value and places the
 * cursor by edit kind, then hands the number on. mode 0 and 1 call onValueChanged on a
 * SelectionListener3, and any other mode writes a PointValue's value. lastValue keeps the last
 * number that parsed.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class DecimalTextWatcher implements TextWatcher {
    /**
     * Built by setDecimalPlaces; its pattern fixes how many fraction digits the text shows.
     */
    public DecimalFormat format;
    /**
     * Used in place of text that fails to parse, or when the decimal point was just deleted.
     */
    public double lastValue;
    // Edit kind from beforeTextChanged: 0 deletion, 1 insertion, 2 insertion into empty text,
    // 3 deletion of the decimal point.
    public byte parseStep;
    public final EditText editText;
    public final byte mode;
    public final Object target;

    public DecimalTextWatcher(Object target, EditText editText, byte mode) {
        this.mode = mode;
        this.target = target;
        // Starting at 1 treats a pass before any beforeTextChanged call as an insertion.
        this.parseStep = 1;
        this.lastValue = 0.0d;
        this.editText = editText;
        // The default pattern is "#0.00".
        setDecimalPlaces(2);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Throws NullPointerException at once on a null Editable.
        editable.getClass();
        Object obj = this.target;
        switch (mode) {
            case 0:
                formatText(editable);
                // The text is parsed after formatText has rewritten it; a null result leaves the
                // target unchanged.
                Double c = NumberParsing.toDoubleOrNull(editable.toString());
                if (c != null) {
                    ((SelectionListener3) obj).onValueChanged(c);
                    return;
                }
                return;
            case 1:
                formatText(editable);
                Double c2 = NumberParsing.toDoubleOrNull(editable.toString());
                if (c2 != null) {
                    ((SelectionListener3) obj).onValueChanged(c2);
                    return;
                }
                return;
            default:
                formatText(editable);
                Double c3 = NumberParsing.toDoubleOrNull(editable.toString());
                if (c3 != null) {
                    ((PointValue) obj).value = c3.doubleValue();
                    return;
                }
                return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // i2 is the count replaced and i3 the count added. A one-character replacement of '.'
        // gives 3 whatever is added. Otherwise adding nothing gives 0, adding to empty text gives
        // 2, and any other addition gives 1.
        parseStep = (byte) ((i2 != 1 || i >= charSequence.length() || charSequence.charAt(i) != '.') ? i3 == 0 ? 0 : charSequence.length() == 0 ? 2 : 1 : 3);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void setDecimalPlaces(int i) {
        // US symbols with '.' keep the separator a dot on every locale, matching what
        // Double.valueOf parses.
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.US);
        decimalFormatSymbols.setDecimalSeparator('.');
        // Zero places gives "#0" with no point; three places gives "#0.000".
        StringBuilder sb = new StringBuilder(i == 0 ? "#0" : "#0.");
        for (int i2 = 0; i2 < i; i2++) {
            sb.append('0');
        }
        this.format = new DecimalFormat(sb.toString(), decimalFormatSymbols);
        // FLOOR rounds toward negative infinity, so with two places 1.239 shows as 1.23 and -1.239
        // as -1.24.
        this.format.setRoundingMode(RoundingMode.FLOOR);
    }

    public final void formatText(Editable sequence) {
        double previous = this.lastValue;
        double d = previous;
        try {
            // After the point is deleted, lastValue is formatted again and the point comes back:
            // "1.50" minus '.' becomes "1.50" once more.
            if (parseStep != 3) {
                d = Double.valueOf(sequence.toString()).doubleValue();
                lastValue = d;
            }
        } catch (NumberFormatException unused) {
        }
        String format2 = this.format.format(d);
        String sequence2 = sequence.toString();
        byte b2 = parseStep;
        // replace starts another afterTextChanged pass; that pass finds the text already formatted
        // and stops.
        if (!sequence2.equals(format2)) {
            sequence.replace(0, sequence.length(), format2);
            EditText editText = this.editText;
            // If the previous value was 0 and the cursor stands on a '.', the cursor is set to 1.
            if (previous != 0.0d || editText.getSelectionStart() < 0 || editText.getSelectionStart() >= format2.length() || format2.charAt(editText.getSelectionStart()) != '.') {
                if (d == 0.0d && editText.getSelectionStart() == 0 && format2.length() > 0) {
                    editText.setSelection(1);
                } else if (b2 == 2 && format2.length() > 0) {
                    editText.setSelection(1);
                } else if (editText.getSelectionEnd() < format2.length() && b2 == 1) {
                    if (editText.getSelectionEnd() == 0) {
                        editText.setSelection(0, 1);
                    } else {
                        editText.setSelection(editText.getSelectionEnd() + 1);
                    }
                } else if (b2 == 0 && editText.getSelectionStart() == editText.getSelectionEnd() && editText.getSelectionEnd() == format2.length() && sequence2.length() < format2.length()) {
                    editText.setSelection(sequence2.length());
                }
            } else {
                editText.setSelection(1);
            }
        }
    }
}
