/*
 * Holds an id, a label and a list of entries as a fixed payload header. The list is stored as
 * given, so changes made by the caller show through.
 */
package unnamed;

import java.util.ArrayList;

public final class PayloadHolder
        implements PayloadHeader {
    public final int id;
    public final String label;
    public final ArrayList entries;

    public PayloadHolder(int id, String label, ArrayList entries) {
        super();
        this.id = id;
        this.label = label;
        this.entries = entries;
    }
}
