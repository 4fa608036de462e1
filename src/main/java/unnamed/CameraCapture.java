/*
 * Launches the system camera from a fragment so that the photo is written to a new file in the
 * app's cache directory, and returns that file. It returns null when there is no activity, no
 * camera app, no usable directory or no content URI. The caller keeps the returned File and reads
 * the image once the fragment gets the activity result.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import net.syronix.metatrader5.R;

public abstract class CameraCapture {
    public static File launchCamera(androidx.fragment.app.Fragment fragment) {
        Context application = fragment.getActivity();
        if (application != null) {
            Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            if (captureIntent.resolveActivity(application.getPackageManager()) != null) {
                File cachePath = null;
                // The millisecond timestamp in the name gives each capture its own file inside the
                // camera subdirectory.
                String photoName = String.format("MT5-%d.jpg", System.currentTimeMillis());
                File photosPath = new File(application.getCacheDir(), "camera");
                if (photosPath.exists() || photosPath.mkdirs()) {
                    cachePath = new File(photosPath, photoName);
                }
                if (cachePath != null) {
                    Uri photoURI = null;
                    try {
                        // getUriForFile throws IllegalArgumentException when the file lies outside
                        // the provider's configured paths; the catch leaves photoURI null, so the
                        // method returns null instead of failing.
                        photoURI = FileProvider.getUriForFile(application, "net.syronix.metatrader5", cachePath);
                    } catch (IllegalArgumentException ignored) {
                    }
                    if (photoURI != null) {
                        captureIntent.putExtra("output", photoURI);
                        // The result comes back to the fragment under this request code, so its
                        // result handler must check for the same R.id.account_server value.
                        fragment.startActivityForResult(captureIntent, R.id.account_server);
                        return cachePath;
                    }
                }
            }
        }
        return null;
    }
}
