/*
 * Works with File.listFiles; since lastModified gives 0 for a missing or unreadable file, such
 * files pass whenever cutoff is positive.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the files last modified before cutoff (milliseconds since 1970).
 */
public final class OldFileFilter implements FileFilter {
    public final long cutoff;

    public OldFileFilter(long cutoff) {
        this.cutoff = cutoff;
    }

    @Override
    public boolean accept(File file) {
        return file.lastModified() < this.cutoff;
    }
}
