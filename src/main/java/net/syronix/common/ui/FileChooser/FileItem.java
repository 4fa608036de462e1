/*
 * A snapshot of a File taken at construction: its name, its absolute path and whether it was a
 * folder at that moment.
 */
package net.syronix.common.ui.FileChooser;

import java.io.File;

/**
 * One entry of the file chooser: a folder (type 0) or a file (type 1), with its name and full path.
 */
public class FileItem
{
    public static final int TYPE_FOLDER = 0;
    public static final int TYPE_FILE = 1;

    public final String name;
    public final String path;
    public final int type;

    public FileItem(File file)
    {
        this.name = file.getName();
        this.path = file.getAbsolutePath();
        // A path that does not exist or cannot be checked is not a directory, so it becomes a
        // file.
        this.type = file.isDirectory() ? TYPE_FOLDER : TYPE_FILE;
    }
}
