/*
 * map copies the list before sorting, so the caller's list is never reordered; an empty list gets
 * no header even when a title is given.
 */
package unnamed;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Turns found chat dialogs into the rows of a list, as ChatListLoader lays out a dialog type's
 * list: in the given order, under a section header when a title is given.
 */
public final class ItemMapper {
    private ItemMapper() {
    }

    public static ArrayList map(List dialogs, Integer title, Comparator order, Resources resources) {
        ArrayList rows = new ArrayList(dialogs);
        if (order != null) {
            // A null order keeps the input order.
            Collections.sort(rows, order);
        }
        if (title != null && !rows.isEmpty()) {
            // The header is inserted after sorting, so the comparator never sees it.
            rows.add(0, new SectionHeader(title));
        }
        return rows;
    }
}
