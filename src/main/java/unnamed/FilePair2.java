/*
 * Subclass of FilePair that passes its three arguments unchanged to the parent.
 */
package unnamed;

import java.io.File;

public final class FilePair2 extends FilePair {

    public FilePair2(File localFile, File targetFile, String replacement) {
        super(localFile, targetFile, replacement);
    }
}
