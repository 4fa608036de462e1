package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

// Dead roles of ItemClickHandler moved out of it (decision 17): kind 0, a copy of AppCompat
// AlertController internals (a list item click of the alert's params, dismissing the dialog unless
// it is cancelable) that nothing in the project constructs; the app builds its alert dialogs with
// AppCompat's AlertDialog.Builder (sr2). Kept out of the build. Moved verbatim, inside the method
// and switch it stood in, with the fields and local it reads declared as in ItemClickHandler.
final class ItemClickHandlerLibraryRoles {
    byte kind;
    Object owner;
    Object target;

    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        Object target = this.target;
        switch (this.kind) {

            case 0:
                AlertDialogParams alertDialogParams = (AlertDialogParams) this.owner;
                DialogInterface.OnClickListener OnClickListener = alertDialogParams.itemClickListener;
                DialogWrapper alertDialogWrapper = (DialogWrapper) target;
                OnClickListener.onClick(alertDialogWrapper.dialog, i);
                if (!alertDialogParams.cancelable) {
                    alertDialogWrapper.dialog.dismiss();
                    return;
                }
                return;
        }
    }
}
