/*
 * Static builders of folder paths. Each returns a fresh StringBuilder, or null, and leaves the
 * file name for the caller to append.
 */
package net.syronix.metatrader5.tools;

import android.content.Context;

import unnamed.StorageDirs;

/**
 * Folders of the terminal's own files under the app's files directory, each as a new builder that
 * the caller appends a file name to: the terminal's bases (the config folder, as AccountsBase and
 * ServersBase keep theirs), the chat module's data and the downloaded avatars. Null when a folder
 * can't be had.
 */
public final class FilePaths {
    private FilePaths() {
    }

    /** the folder of the terminal's bases, ending with '/' */
    public static StringBuilder getTerminalPath(Context context) {
        // The context goes straight to StorageDirs.getConfigPath, with no check of its own here.
        return StorageDirs.getConfigPath(context);
    }

    /** the "data" folder under the files directory, ending with '/' */
    public static StringBuilder getDataPath(Context context) {
        // A null context gives null before the files directory is read.
        if (context == null) {
            return null;
        }
        StringBuilder path = new StringBuilder(context.getFilesDir().getAbsolutePath());
        // The '/' is appended only after ensureDirectory reports success. A failure gives null,
        // not a path to a folder that does not exist.
        return StorageDirs.ensureDirectory(path, "data") ? path.append('/') : null;
    }

    /**
     * The "avatars" folder under the files directory, without a closing '/': callers append the
     * last segment of an avatar's url, '/' included.
     */
    public static StringBuilder getAvatarsPath() {
        StringBuilder path = StorageDirs.getFilesPathBuilder();
        // Unlike getDataPath it needs no context. A null base builder, or a failed
        // ensureDirectory, gives null.
        return path != null && StorageDirs.ensureDirectory(path, "avatars") ? path : null;
    }
}
