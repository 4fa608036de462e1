/*
 * A text watcher that parses the field's text as a number after each edit and pushes it into the
 * owner's editor: mode 0 sets the first value and any other mode sets the second. Edits arriving
 * while the owner's updating flag is true are ignored, so text written during that time never
 * reaches the editor. The before-change and during-change callbacks do nothing in either mode.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public final class NumericTextWatcher implements TextWatcher {
    public final byte mode;
    public final ControlHolder owner;

    public NumericTextWatcher(ControlHolder controlHolder, byte b) {
        this.mode = b;
        this.owner = controlHolder;
    }

    /**
     * Both branches return at once, so beforeTextChanged has no effect.
     */
    private final void notifyBefore(int i, int i2, int i3, CharSequence charSequence) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        notifyBefore(i, i2, i3, charSequence);
    }

    private final void notifyChanged(int i, int i2, int i3, CharSequence charSequence) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        notifyChanged(i, i2, i3, charSequence);
    }

    private final void notifyAfter(int i, int i2, int i3, CharSequence charSequence) {
        switch (this.mode) {
            case 0:
                ControlHolder controlHolder = this.owner;
                // The updating flag belongs to the owner and is only read here, never changed.
                if (!controlHolder.updating) {
                    if (charSequence != null) {
                        String obj = charSequence.toString();
                        if (obj != null) {
                            Double f = NumberParser.toDoubleOrNull(TextReplacer.replace(obj, " ", ""));
                            // Only a non-null parse result is applied; otherwise the editor keeps
                            // its value. The owner's editor is cast to ValueEditor, so it must be
                            // one.
                            if (f != null) {
                                ((ValueEditor) controlHolder.editor).applyFirstValue(f.doubleValue());
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Any mode other than 0 follows the same steps but sets the second value.
            default:
                ControlHolder controlHolder2 = this.owner;
                if (!controlHolder2.updating) {
                    if (charSequence != null) {
                        String obj2 = charSequence.toString();
                        if (obj2 != null) {
                            Double f2 = NumberParser.toDoubleOrNull(TextReplacer.replace(obj2, " ", ""));
                            if (f2 != null) {
                                ((ValueEditor) controlHolder2.editor).applySecondValue(f2.doubleValue());
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    private final void notifyEdit(int i, int i2, int i3, CharSequence charSequence) {
        byte b = this.mode;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Only the final text matters here, so the three position arguments are passed as zeros
        // and notifyAfter ignores them.
        notifyAfter(0, 0, 0, editable);
    }

}
