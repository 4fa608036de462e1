/*
 * Immutable export action naming the file to write; two instances are equal when their file names
 * are equal, and the hash follows the name.
 */
package unnamed;

public final class ChooseExportFile implements ExportAction {
    public final String fileName;

    public ChooseExportFile(final String fileName) {
        this.fileName = fileName;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof ChooseExportFile) {
                if (this.fileName.equals(((ChooseExportFile)o).fileName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null name throws here and in equals.
        return this.fileName.hashCode();
    }

    @Override
    public final String toString() {
        return Tls1.concat("ChooseExportFile(fileName=", this.fileName, ")");
    }
}
