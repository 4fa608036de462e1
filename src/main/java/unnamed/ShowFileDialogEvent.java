/*
 * Event value carrying a file name. Two events are equal when their names are equal, and the hash
 * and text form follow the name.
 */
package unnamed;

public final class ShowFileDialogEvent implements DialogEvent {

    /**
     * equals and hashCode call methods on this name, so a null name makes them throw
     * NullPointerException.
     */
    public final String fileName;

    public ShowFileDialogEvent(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ShowFileDialogEvent)) {
                return false;
            }
            if (!this.fileName.equals(((ShowFileDialogEvent) obj).fileName)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.fileName.hashCode();
    }

    @Override
    public final String toString() {
        return StringFormatter.concat("ShowFileDialog(fileName=", this.fileName, ")");
    }
}
