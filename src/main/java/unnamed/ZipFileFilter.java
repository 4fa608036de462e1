/*
 * Filename filter that ignores the directory. For flag 0 it accepts names not ending in .zip, and
 * for any other flag only names ending in .zip. The match is case-sensitive, so Archive.ZIP does
 * not count, and a null name throws NullPointerException.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class ZipFileFilter implements FilenameFilter {

    public final byte ignoreZipFiles;

    public ZipFileFilter(byte flag) {
        this.ignoreZipFiles = flag;
    }

    @Override
    public final boolean accept(File dir, String name) {
        switch (ignoreZipFiles) {
            case 0:
                name.getClass();
                return !name.endsWith(".zip");
            default:
                name.getClass();
                return name.endsWith(".zip");
        }
    }
}
