/*
 * One callback type serves two activity result contracts, told apart by kind. Kind 0 casts the
 * result straight to a Uri, and any other kind unpacks an ActivityResult. Both paths end in the
 * same null check before the preview is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Result of the avatar image pick in ChatDetailsEditSheet. Kind 0 gets the Uri from the photo
 * picker, kind 1 the result of the content chooser; a picked image is shown for cropping, and no
 * pick does nothing.
 */
public final class ImagePickCallback implements ActivityResultCallback {
    public final ChatDetailsEditSheet sheet;
    public final byte kind;

    public ImagePickCallback(ChatDetailsEditSheet sheet, byte kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        Uri uri;
        if (kind == 0) {
            uri = (Uri) result;
        } else {
            ActivityResult activityResult = (ActivityResult) result;
            Intent data = activityResult.getData();
            // A cancelled chooser gives null even when it returns a data intent, and so does an OK
            // result with no data intent.
            uri = activityResult.getResultCode() == Activity.RESULT_OK && data != null ? data.getData() : null;
        }
        if (uri != null) {
            sheet.showAvatarPreview(uri);
        }
    }
}
