/*
 * Holds one list row: a key, three texts, selected and enabled flags, a count and an icon, all
 * compared field by field. Equality treats empty and null texts as the same, requires the other
 * object to be exactly this class, and compares icons with Bitmap equality.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.Objects;

public final class ListEntry {
    public final String detail;
    public final boolean enabled;
    public final String extra;
    public final Bitmap icon;
    public final String key;
    public final String label;
    public final boolean selected;
    public final int count;

    public ListEntry(String key2, String label2, String detail2, String extra2, boolean selected2, boolean enabled2, int count2, Bitmap bitmap) {
        key = key2;
        label = label2;
        detail = detail2;
        extra = extra2;
        selected = selected2;
        enabled = enabled2;
        count = count2;
        icon = bitmap;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class<?> cls = obj.getClass();
            Class<ListEntry> cls2 = ListEntry.class;
            if (cls2.equals(cls)) {
                ListEntry listEntry = (ListEntry) obj;
                if (selected == listEntry.selected && enabled == listEntry.enabled && Objects.equals(key, listEntry.key)) {
                    String str = label;
                    // Labels match when both are empty or null, or when they are equal; for
                    // example, null and "" count as equal here.
                    if (!(TextUtils.isEmpty(str) && TextUtils.isEmpty(listEntry.label) || Objects.equals(str, listEntry.label))) {
                        return false;
                    }
                    String str2 = detail;
                    // Detail follows the same empty-or-equal rule as the label.
                    if (!(TextUtils.isEmpty(str2) && TextUtils.isEmpty(listEntry.detail) || Objects.equals(str2, listEntry.detail))) {
                        return false;
                    }
                    String str3 = extra;
                    // Extra follows the same empty-or-equal rule, and then the count and the icon
                    // must match exactly.
                    if ((TextUtils.isEmpty(str3) && TextUtils.isEmpty(listEntry.extra) || Objects.equals(str3, listEntry.extra)) && Integer.valueOf(count).equals(Integer.valueOf(listEntry.count)) && Objects.equals(icon, listEntry.icon)) {
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    public final int hashCode() {
        Boolean bool = selected;
        Boolean bool2 = enabled;
        // Hashes the same eight fields that equals compares, starting with a constant 0L.
        return Objects.hash(0L, key, label, detail, extra, bool, bool2, Integer.valueOf(count), icon);
    }
}
