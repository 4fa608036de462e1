/*
 * update must run before onCreateDialog, because the items and the checked row are read from the
 * owned copy when the dialog is built; a later update does not change a dialog already built.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of the open chat in a list to pick from (ViewActionHandler kind 20): a picked
 * message becomes the selection and goes to menuListener (MenuBinder kind 9), which brings it into
 * view, and the dialog closes. update (TaskRunnable kind 21) gives the messages and selection the
 * list is built from when the dialog is made.
 */
public final class ChatMessageDialog extends DialogFragment {
    public final String tag = "ChatMessageDialog";
    public MenuBinder menuListener;
    public final ArrayList<ChatMessage2> messages = new ArrayList<>();
    public ChatMessage2 selection;

    public final void update(List<ChatMessage2> list, ChatMessage2 selected) {
        // Copies into the owned list, so later changes to the caller's list do not reach the
        // dialog; a null list leaves it empty.
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        selection = selected;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] texts = new String[messages.size()];
        // -1 leaves no row checked, as when the selection is null or not in the list; the match is
        // by reference, not by id.
        int checked = -1;
        for (int i = 0; i < texts.length; i++) {
            ChatMessage2 message = messages.get(i);
            // A message without text still gets an empty row, so row positions stay aligned with
            // messages.
            texts[i] = message.text != null ? message.text : "";
            if (message == selection) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(texts, checked, (dialog, which) -> {
                    selection = messages.get(which);
                    if (menuListener != null) {
                        menuListener.show(selection);
                    }
                    dialog.dismiss();
                })
                .create();
    }
}
