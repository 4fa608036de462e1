/*
 * Holds a label and its free text as an info line whose fields never change.
 */
package unnamed;

/**
 * An info line with a label followed by free text, such as a comment.
 */
public final class TextRecordItem extends RecordItem {
    public final String label;
    public final String value;

    public TextRecordItem(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
