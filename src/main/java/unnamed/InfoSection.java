/*
 * An immutable record of one section; the constructor stores the three values as given, so the
 * lines list stays shared with the caller and is not copied.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A titled section of an info screen with its lines (InfoLine); id is the view id of its title
 * row, 0 for none.
 */
public final class InfoSection implements InfoEntry {
    public final int id;
    public final String title;
    public final ArrayList lines;

    public InfoSection(int id, String title, ArrayList lines) {
        this.id = id;
        this.title = title;
        this.lines = lines;
    }
}
