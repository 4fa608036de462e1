/*
 * A static map from array resource id to strings: load fills it, get reads it, and both lock the
 * map so a reader on another thread sees the filled arrays.
 */
package unnamed;

import android.content.res.Resources;
import android.util.SparseArray;

import net.syronix.metatrader5.R;

/**
 * The app's string lists (chart line types, chart volumes, download and vibration modes), read
 * once from the resources at the app's start, off the main thread.
 */
public final class ResourceLists {
    private static final int[] IDS = {
            R.array.chart_line_types, R.array.chart_volumes, R.array.download_modes, R.array.vibration_modes
    };
    private static final SparseArray<String[]> lists = new SparseArray<>();

    private ResourceLists() {
    }

    public static void load(Resources resources) {
        synchronized (lists) {
            // Only the ids in IDS are stored, so get with another id returns null; calling load
            // again replaces the arrays.
            for (int id : IDS) {
                lists.put(id, resources.getStringArray(id));
            }
        }
    }

    /**
     * The list loaded under the array id; null before load.
     */
    public static String[] get(int id) {
        synchronized (lists) {
            return lists.get(id);
        }
    }
}
