/*
 * Builds and creates the app's on-disk folders under a files root, and deletes folder trees. Each
 * path getter starts from a root, either the static baseDir or a context's files directory, then
 * calls ensureDirectory for each segment in turn. ensureDirectory appends the segment to the
 * shared StringBuilder and creates the folder, so the builder grows as the chain advances. A
 * getter returns the path with a trailing slash when every step succeeds, and null as soon as the
 * root is missing or a step fails. Failed deletes are written to the Journal instead of thrown.
 */
package unnamed;

import android.content.Context;

import java.io.File;

import net.syronix.metatrader5.MetaTrader5;
import net.syronix.tools.Journal;

public abstract class StorageDirs {

    public static File baseDir;

    public static final int NO_FLAGS = 0;

    /**
     * Depth-first: children are deleted before their directory because File.delete fails on a
     * non-empty directory. A null listing skips straight to deleting the directory, and that
     * delete is logged if it fails.
     */
    public static void deleteRecursively(final File file) {
        if (file == null) {
            return;
        }
        if (file.isDirectory()) {
            final File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (final File file1 : listFiles) {
                    deleteRecursively(file1);
                }
            }
            if (!file.delete()) {
                Journal.add("Storage", "Can't delete path %s", file.getName());
            }
        } else if (!file.delete()) {
            Journal.add("Storage", "Can't delete file %s", file.getName());
        }
    }

    /**
     * The path must be non-empty, or charAt(-1) throws. For example, "root" and "logo" become
     * "root/logo". The segment stays appended even when false is returned, and a null path or name
     * returns false with nothing changed.
     */
    public static boolean ensureDirectory(final StringBuilder path, final String dirName) {
        if (dirName != null) {
            if (path != null) {
                if (path.charAt(path.length() - 1) != '/') {
                    path.append("/");
                }
                path.append(dirName);
                final File dir = new File(path.toString());
                if (dir.exists()) {
                    if (dir.isDirectory()) {
                        return true;
                    }
                    // A plain file with the folder's name is deleted so the directory can take its
                    // place; if that delete fails, the step fails.
                    if (!dir.delete()) {
                        return false;
                    }
                }
                // After a failed mkdir the path is deleted once and mkdir is retried, and the
                // retry's result is returned as is.
                if (!dir.mkdir()) {
                    dir.delete();
                    return dir.mkdir();
                }
                return true;
            }
        }
        return false;
    }

    public static StringBuilder getAppBasesPath(
            final String accessType,
            final String server
    ) {
        // Starts from the application context's files directory rather than baseDir; with no
        // context there is no path.
        final Context appContext = MetaTrader5.getAppContext();
        if (appContext == null) {
            return null;
        }
        final StringBuilder filesPath = new StringBuilder();
        filesPath.append(
            appContext.getFilesDir().getAbsolutePath()
        );
        // The trailing slash here makes ensureDirectory skip adding another one.
        filesPath.append('/');
        final File file = new File(filesPath.toString());
        // Checking existence first keeps mkdir from reporting failure for a folder that already
        // exists.
        if (!file.exists() && !file.mkdir()) {
            return null;
        }
        // The && chain short-circuits, so a failed level stops the deeper ones; on success the
        // result is root/bases/accessType/server/.
        if (ensureDirectory(filesPath, "bases") &&
                ensureDirectory(filesPath, accessType) &&
                ensureDirectory(filesPath, server)) {
            return filesPath.append("/");
        }
        return null;
    }

    public static StringBuilder getBasesPath(
            final String accessType,
            final String server
    ) {
        // Returns null until baseDir is set.
        final StringBuilder filesPath = getFilesPathBuilder();
        if (filesPath != null && ensureDirectory(filesPath, "bases") &&
                ensureDirectory(filesPath, accessType) &&
                ensureDirectory(filesPath, server)) {
            return filesPath.append("/");
        }
        return null;
    }

    public static String getCrashPath() {
        final StringBuilder filesPath = getFilesPathBuilder();
        if (filesPath == null) {
            Journal.add("Storage", "Can't get crash path. Files path is null.");
            return null;
        }
        if (!ensureDirectory(filesPath, "crash")) {
            Journal.add("Storage", "Can't add APP_CRASH_PATH to files path.");
            return null;
        }
        return filesPath.append("/").toString();
    }

    /**
     * A new builder on each call keeps getters from sharing each other's appended segments.
     */
    public static StringBuilder getFilesPathBuilder() {
        final File dir = StorageDirs.baseDir;
        if (dir == null) {
            return null;
        }
        return new StringBuilder(dir.toString());
    }

    public static StringBuilder getLogoPath() {
        final StringBuilder filesPath = getFilesPathBuilder();
        if (filesPath == null) {
            return null;
        }
        if (!ensureDirectory(filesPath, "logo")) {
            return null;
        }
        return filesPath.append("/");
    }

    public static StringBuilder getConfigPath(Context context) {
        if (context == null) {
            return null;
        }
        final StringBuilder filesPath = new StringBuilder();
        filesPath.append(context.getFilesDir().getAbsolutePath());
        filesPath.append('/');
        final File file = new File(filesPath.toString());
        if (!file.exists() && !file.mkdir()) {
            return null;
        }
        // Unlike getAppBasesPath, this also rejects a root that exists but is not a directory.
        if (!file.isDirectory()) {
            return null;
        }
        if (!ensureDirectory(filesPath, "config")) {
            return null;
        }
        return filesPath.append("/");
    }
}
