/*
 * Filters crash-folder file names by their .zip suffix, with kind choosing whether archives are
 * accepted or excluded.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Picks files of the crash folder. Kind 0 accepts the raw crash dumps (every file that is not a
 * zip archive); any other kind accepts the zip archives, which are sent as they are.
 */
public final class CrashFileFilter implements FilenameFilter {
    public final byte kind;

    public CrashFileFilter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(File dir, String name) {
        // The suffix test is case-sensitive, so a name ending in .ZIP counts as a raw dump.
        boolean archive = name.endsWith(".zip");
        return this.kind == 0 ? !archive : archive;
    }
}
