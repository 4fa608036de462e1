/*
 * Handles clicks in ChatCropDialog according to mode. Mode 0 clears the crop result and navigates
 * back. Any other mode takes the cropped bitmap, scales it to 512 by 512, stores it and then
 * navigates back.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import net.syronix.channels.ChatCropDialog;

public final class CropDialogClickListener implements View.OnClickListener {
    public final byte mode;

    public final ChatCropDialog dialog;

    public CropDialogClickListener(ChatCropDialog chatCropDialog, byte b) {
        this.mode = b;
        this.dialog = chatCropDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.dialog.cropViewModel.setResult(null);
                NavControllerLocator.findNavController(this.dialog).navigateBack();
                break;
            default:
                // The crop view's source is cleared as soon as the result is read. A null result
                // skips scaling and is stored as null, just like mode 0.
                Bitmap result = this.dialog.cropView.getResult();
                this.dialog.cropView.setSource(null);
                if (result != null) {
                    try {
                        // The scaled copy replaces the result. On OutOfMemoryError a garbage
                        // collection is requested and the scaling is tried once more; a second
                        // failure propagates.
                        result = Bitmap.createScaledBitmap(result, 512, 512, true);
                    } catch (OutOfMemoryError unused) {
                        System.gc();
                        result = Bitmap.createScaledBitmap(result, 512, 512, true);
                    }
                }
                this.dialog.cropViewModel.setResult(result);
                NavControllerLocator.findNavController(this.dialog).navigateBack();
                break;
        }
    }
}
