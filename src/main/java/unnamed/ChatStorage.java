/*
 * One static helper resolves the temp folder path and falls back to the system temp property when
 * the app folder can't be used.
 */
package unnamed;

/**
 * Where the chat keeps files while they are transferred: partial downloads and uploads go to the
 * temp folder under the app's files path until they are complete.
 */
public final class ChatStorage {

    /**
     * The temp folder with a trailing '/'; the system temp folder while the files path is not
     * known yet.
     */
    public static String tempDirectory() {
        final StringBuilder path = StorageDirs.getFilesPathBuilder();
        // path is the same builder handed to ensureDirectory, so the returned text is whatever
        // that call leaves in it plus a slash.
        if (path == null || !StorageDirs.ensureDirectory(path, "chat_temp")) {
            return System.getProperty("java.io.tmpdir") + "/";
        }
        return path.append("/").toString();
    }
}
