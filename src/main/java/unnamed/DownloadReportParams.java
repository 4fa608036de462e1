/*
 * A value event that carries one non-null document name. Two events are equal exactly when their
 * names are equal, and the hash is the name's hash, so equal events behave alike in sets and as
 * map keys.
 */
package unnamed;

/**
 * Asks the reports screen to let the user pick where the report file is saved, under the given
 * document name. The picked location comes back to the screen's activity launcher, whose result
 * writes the report there.
 */
public final class DownloadReportParams implements UiEvent {
    public final String documentName;

    public DownloadReportParams(String documentName) {
        // getClass rejects a null name with NullPointerException, so equals and hashCode never see
        // null.
        documentName.getClass();
        this.documentName = documentName;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadReportParams)) {
            return false;
        }
        return this.documentName.equals(((DownloadReportParams) o).documentName);
    }

    @Override
    public final int hashCode() {
        return this.documentName.hashCode();
    }

    @Override
    public final String toString() {
        return Errors.concat("DownloadReport(documentName=", this.documentName, ")");
    }
}
