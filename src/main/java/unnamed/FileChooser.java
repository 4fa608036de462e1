/*
 * Static helpers that build system intents and start them from a fragment; results come back to
 * that fragment's onActivityResult under the given request code.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Starts the system pickers for the chat screens: a document picker for a mime type, the camera,
 * and the file a full-size camera photo is written to.
 */
public abstract class FileChooser {
    /**
     * A document picker for openable content of the given mime type.
     */
    public static Intent createIntent(String mimeType, boolean allowMultiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The extra is always set, so pickers that honour it see an explicit false from pickFile.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        return intent;
    }

    /**
     * The picked document comes back to the fragment's onActivityResult under requestCode.
     */
    public static void pickFile(Fragment fragment, int requestCode, String mimeType) {
        fragment.startActivityForResult(createIntent(mimeType, false), requestCode);
    }

    /**
     * The camera returns its photo's thumbnail in the result's "data" extra under requestCode.
     */
    public static void takePhoto(int requestCode, Fragment fragment) {
        // No output file is passed with the intent.
        fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    /**
     * A file in the app's pictures folder (the cache folder when there is no external storage),
     * inside the paths the FileProvider serves; null when the folder cannot be made.
     */
    public static File createImageFile(Context context, String name) {
        // getExternalFilesDir returns null when external storage is unavailable, which switches to
        // the cache folder.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // Only the folder is created; the returned File names a path that need not exist yet, and
        // an existing file of that name is not touched.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, name);
    }
}
