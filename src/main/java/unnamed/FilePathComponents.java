/*
 * Value type that splits a path into a root File and a list of segment Files, with equality, hash
 * and text built from both fields.
 */
package unnamed;

import java.io.File;
import java.util.List;

public final class FilePathComponents {
    public final File root;
    public final List<File> segments;

    public FilePathComponents(File root, List<File> segments) {
        this.root = root;
        this.segments = segments;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilePathComponents)) {
            return false;
        }
        FilePathComponents filePathComponents = (FilePathComponents) obj;
        // Both fields must be non-null, or equals and hashCode throw NullPointerException.
        return this.root.equals(filePathComponents.root) && this.segments.equals(filePathComponents.segments);
    }

    @Override
    public final int hashCode() {
        // The result is 31 times the root's hash plus the segments' hash, so objects that are
        // equal under equals get the same hash.
        return this.segments.hashCode() + (this.root.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "FilePathComponents(root=" + this.root + ", segments=" + this.segments + ")";
    }
}
