/*
 * A FileReference built from a parent file, a child file and a path, all passed unchanged to the
 * superclass.
 */
package unnamed;

import java.io.File;

public final class FilePair extends FileReference {
    public FilePair(File parent, File child, String path) {
        super(parent, child, path);
    }
}
