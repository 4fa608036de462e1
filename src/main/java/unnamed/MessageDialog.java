/*
 * Builds an AlertDialog from a DialogContent every time the dialog is created and publishes the
 * pressed button to a StateFlow that observers can collect. content must be filled before the
 * dialog is shown, and its buttons flow must hold a List of DialogButton.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * A dialog with a title, a message and the buttons of its content. The button pressed is put
 * into result, which stays null until then.
 */
public final class MessageDialog extends DialogFragment {
    public final DialogContent content = new DialogContent();
    public final MutableStateFlow result = StateFlowKt.MutableStateFlow(null);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(content.title);
        builder.setMessage(content.message);
        // An AlertDialog has one positive slot and one negative slot, so when several buttons are
        // not OK, only the last one set here is shown.
        for (Object item : (List) content.buttons.getValue()) {
            DialogButton button = (DialogButton) item;
            if (button == DialogButton.OK) {
                // result keeps the last button pressed; pressing the same button again emits
                // nothing new, because a StateFlow skips equal values.
                builder.setPositiveButton(button.titleRes, (dialog, which) -> result.setValue(button));
            } else {
                builder.setNegativeButton(button.titleRes, (dialog, which) -> result.setValue(button));
            }
        }
        return builder.create();
    }
}
