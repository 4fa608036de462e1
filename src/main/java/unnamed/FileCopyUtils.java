/*
 * Moves a file tree. copyTree walks the source top-down, copies each entry under the destination
 * root, and deletes the source only after every entry has been copied. A failed check inside the
 * loop is reported to a ThreadKey error handler and ends the method, so the source is kept.
 * Entries the walk cannot read are passed to the same handler through onFail. checkElementsNotNull
 * scans the first size slots of an array for a null.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.io.FilesKt;

public abstract class FileCopyUtils
{
    /**
     * Copies source_path/path into destination_path/path, then deletes the source. Directories
     * that already exist at the destination are merged; any other clash removes the destination
     * entry first.
     */
    public static void copyTree(File source_path, File destination_path, String path) {
        File source;
        File destination;
        // Prepare copy
        source = new File(source_path.getPath(), path);
        destination = new File(destination_path.getPath(), path);
        // A missing source is not reported as an error; the method just returns and copies
        // nothing.
        if (!source.exists())
            return;
        // Create error handler
        ThreadKey progressForwarder = new ThreadKey((byte)5);

        if (!source.exists()) {
            FileOperationException file_operation_exception = new FileOperationException(source, null, "The source file doesn't exist.");
            progressForwarder.handleError(source, file_operation_exception);
            throw null;
        }

        // Copy directories
        try {
            // Lets the catch clause below see the checked exception
            if (false) {
                throw (TraversalAbortException) null;
            }
            // Top-down order visits each directory before its contents, so mkdirs runs before any
            // file inside it is copied.
            // An entry that cannot be read goes to the error handler.
            Iterator<File> iterator = FilesKt.walkTopDown(source).onFail((file, exception) -> {
                progressForwarder.handleError(file, exception);
                return Unit.INSTANCE;
            }).iterator();
            while (iterator.hasNext()) {
                File srcFile = (File)iterator.next();
                if (!srcFile.exists()) {
                    FileOperationException file_operation_exception = new FileOperationException(srcFile, null, "The source file doesn't exist.");
                    progressForwarder.handleError(srcFile, file_operation_exception);
                    throw null;
                }
                // The relative path is joined onto the destination root, so each entry lands at
                // the same position in the new tree as in the old one.
                String relativePath =  FileUtils.relativePath(srcFile, source);
                File dstFile = new File(destination, relativePath);
                // A directory landing on an existing directory is merged. Every other clash (file
                // over file, file over directory, directory over file) removes the destination
                // entry first, recursively when it is a directory.
                if (dstFile.exists() && !(srcFile.isDirectory() && dstFile.isDirectory())) {
                    boolean delete = (dstFile.isDirectory() ? FileUtils.deleteRecursively(dstFile) : dstFile.delete());
                    // If the old entry could not be removed, the handler receives the clash and
                    // the method ends without deleting the source.
                    if (!delete) {
                        FileOperationException file_operation_exception = new FileOperationException(srcFile, dstFile, "The destination file already exists.");
                        progressForwarder.handleError(dstFile, file_operation_exception);
                        throw null;
                    }
                }
                if (srcFile.isDirectory()) {
                    dstFile.mkdirs();
                } else {
                    FileUtils.copyFile(srcFile, dstFile);
                    // After each copy, a length mismatch counts as an incomplete copy. It is
                    // reported against the source entry and ends the method before the source is
                    // deleted.
                    if (dstFile.length() != srcFile.length()) {
                        progressForwarder.handleError(srcFile, new IOException("Source file wasn't copied completely, length of destination file differs."));
                        throw null;
                    }
                }
            }
        }
        catch (TraversalAbortException foreachBottomUp)
        {
            // The copy stopped early, so the source is kept
            return;
        }

        // Delete files
        FileUtils.deleteRecursively(source);
    }

    /**
     * Scans array[0] to array[size - 1] and reports the first null through BodyReaderHelper with a
     * message such as "at index 3". size must not exceed array.length.
     */
    public static void checkElementsNotNull(Object[] array, int size) {
        for (int index = 0; index < size; index++)
            if (array[index] == null) {
                // The index's digit count sizes the builder: 9 characters for "at index " plus,
                // for example, 2 for index 12.
                int length = String.valueOf(index).length();
                BodyReaderHelper.throwNullPointer(new StringBuilder(length + 9).append("at index ").append(index).toString());
                // Only the first null is reported; if the call returns, the loop stops here.
                break;
            }
    }
}
