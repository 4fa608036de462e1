/*
 * Starts the camera, image and document pickers for chat attachments from either a platform or an
 * androidx fragment. Each public overload wraps the fragment's startActivityForResult in a
 * Consumer, so one private path does the work. The camera path first prepares a file in the
 * cache's camera folder and a FileProvider URI for it, then hands that URI to the capture intent.
 * Every start goes through start, which turns a missing handler app into a journal line and a
 * false result instead of an exception.
 */
package net.syronix.metatrader5.ui.chat;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.core.util.Consumer;

import java.io.File;

import net.syronix.tools.Journal;

/**
 * Starts the pickers for a chat attachment; the result comes back to the fragment's
 * onActivityResult with the given request code.
 */
public final class AttachmentHelper {
    private AttachmentHelper() {
    }

    /**
     * Opens the camera to take a photo into a new file in the cache; returns that file, which
     * holds the photo once the result arrives, or null when no camera app can be started.
     */
    public static File takePhoto(Fragment fragment, int requestCode) {
        // Both overloads return null when the fragment has no activity, because the private
        // variant checks that first.
        return takePhoto(fragment.getActivity(), intent -> fragment.startActivityForResult(intent, requestCode));
    }

    public static File takePhoto(androidx.fragment.app.Fragment fragment, int requestCode) {
        return takePhoto(fragment.getActivity(), intent -> fragment.startActivityForResult(intent, requestCode));
    }

    private static File takePhoto(Activity activity, Consumer<Intent> starter) {
        if (activity == null) {
            return null;
        }
        File folder = new File(activity.getCacheDir(), "camera");
        // mkdirs is tried only when the folder does not exist yet; if it cannot be made, there is
        // nowhere to put the photo.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        // The millisecond timestamp keeps names apart between shots. The file itself is not
        // created here; the camera app writes it.
        File photo = new File(folder, "photo-" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        try {
            // The package name serves as the provider authority. A file outside the provider's
            // configured paths makes this throw IllegalArgumentException, which is logged and ends
            // in null.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName(), photo);
        } catch (IllegalArgumentException e) {
            Journal.add("Chat", "Can't give the camera a file: " + e.getMessage());
            return null;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to the content URI it receives.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The file is returned only when an app accepted the intent.
        return start(starter, intent) ? photo : null;
    }

    /** Lets the user pick an image from the gallery. */
    public static void pickImage(Fragment fragment, int requestCode) {
        start(intent -> fragment.startActivityForResult(intent, requestCode), picker(Intent.ACTION_GET_CONTENT, "image/*"));
    }

    public static void pickImage(androidx.fragment.app.Fragment fragment, int requestCode) {
        start(intent -> fragment.startActivityForResult(intent, requestCode), picker(Intent.ACTION_GET_CONTENT, "image/*"));
    }

    /** Lets the user pick any document. */
    public static void pickFile(Fragment fragment, int requestCode) {
        start(intent -> fragment.startActivityForResult(intent, requestCode), picker(Intent.ACTION_OPEN_DOCUMENT, "*/*"));
    }

    public static void pickFile(androidx.fragment.app.Fragment fragment, int requestCode) {
        start(intent -> fragment.startActivityForResult(intent, requestCode), picker(Intent.ACTION_OPEN_DOCUMENT, "*/*"));
    }

    private static Intent picker(String action, String type) {
        Intent intent = new Intent(action);
        intent.setType(type);
        // CATEGORY_OPENABLE limits the choice to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    private static boolean start(Consumer<Intent> starter, Intent intent) {
        try {
            starter.accept(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Journal.add("Chat", "No app to handle " + intent.getAction());
            return false;
        }
    }
}
