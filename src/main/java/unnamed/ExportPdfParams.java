/*
 * Immutable UI event carrying a PDF document name and its HTML source, with value equality over
 * both fields.
 */
package unnamed;

public final class ExportPdfParams implements UiEvent {
    public final String documentName;
    public final String html;

    public ExportPdfParams(String documentName, String html) {
        // getClass throws on a null argument, so both fields are never null, which hashCode relies
        // on.
        documentName.getClass();
        html.getClass();
        this.documentName = documentName;
        this.html = html;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExportPdfParams)) {
            return false;
        }
        ExportPdfParams other = (ExportPdfParams) o;
        if (!Preconditions4.areEqual(this.documentName, other.documentName)) {
            return false;
        }
        if (!Preconditions4.areEqual(this.html, other.html)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is 31 times the name hash plus the html hash, wrapping silently on int overflow.
        int result = this.documentName.hashCode() * 31;
        return this.html.hashCode() + result;
    }

    @Override
    public final String toString() {
        return Errors.concat("ExportPDF(documentName=", this.documentName, ", html=", this.html, ")");
    }
}
