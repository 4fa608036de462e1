/*
 * The resource-id setters return this subclass instead of the base builder, so a chain of calls
 * stays typed as ChoiceDialogBuilder.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Builder of a dialog that offers a list of choices (plain items or single-choice radio items),
 * with the resource-id setters its callers use.
 */
public final class ChoiceDialogBuilder extends AlertDialog.Builder {

    public ChoiceDialogBuilder(Context context) {
        super(context);
    }

    public ChoiceDialogBuilder setTitleRes(int titleRes) {
        setTitle(titleRes);
        return this;
    }

    /**
     * A null listener still closes the dialog when the button is pressed.
     */
    public ChoiceDialogBuilder setNegativeButtonRes(int textRes, DialogInterface.OnClickListener listener) {
        setNegativeButton(textRes, listener);
        return this;
    }
}
