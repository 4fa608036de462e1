/*
 * Abstract base keeping a File fixed at construction; subclasses implement getFile.
 */
package unnamed;

import java.io.File;

public abstract class FileHolder {
    public final File file;

    public abstract File getFile();

    public FileHolder(File file) {
        super();
        this.file = file;
    }
}
