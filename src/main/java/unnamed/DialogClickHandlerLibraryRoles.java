package unnamed;

import android.content.DialogInterface;

// Dead role of DialogClickHandler moved out of it: the negative button of a copy of AndroidX biometric's
// FingerprintDialogFragment (kind 4), which only that kept-out copy constructs. Kept out of the build.
// Moved inside the method and switch it stood in, with the fields it reads declared as in
// DialogClickHandler.
final class DialogClickHandlerLibraryRoles {
    byte kind;
    Object target;

    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            // Covers every kind other than 0 to 3.
            default:
                ((FingerprintDialogFragment) this.target).viewModel.setNegativeButtonPressed(true);
                return;
        }
    }
}
