/*
 * Handles both buttons of the crop sheet with one listener class. kind decides whether the crop
 * result is delivered before the sheet is dismissed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The buttons of the image crop sheet: kind 0 cancels, kind 1 hands the cropped image to the
 * sheet's callback. Both close the sheet.
 */
public final class CropSheetClickListener implements View.OnClickListener {
    public final ImageCropSheetFragment sheet;
    public final byte kind;

    public CropSheetClickListener(ImageCropSheetFragment sheet, byte kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ImageCropSheetFragment sheet = this.sheet;
        if (this.kind == 1) {
            // getResult is called only for kind 1, so cancelling never asks the crop view for a
            // result.
            Bitmap result = sheet.cropView.getResult();
            ActionCallback3 callback = sheet.cropCallback;
            // Without an image or a callback there is nothing to hand over.
            if (result != null && callback != null) {
                callback.onResult(result);
            }
        }
        // The sheet is dismissed for every kind, even when nothing was handed over.
        sheet.dismissDialog();
    }
}
