/*
 * Static helpers for navigation code: a range check for fromIndex/toIndex pairs, and a lookup of
 * the @Navigator.Name value of a navigator class, stored in a shared map after the first
 * successful read.
 */
package unnamed;

import androidx.navigation.Navigator;

import java.util.LinkedHashMap;

public abstract class NavigatorHelper {
    /** Navigator names already read, by navigator class. */
    public static final LinkedHashMap nameCache = new LinkedHashMap();

    /**
     * A negative fromIndex or a toIndex beyond size throws IndexOutOfBoundsException. fromIndex
     * greater than toIndex throws IllegalArgumentException instead, and equal indexes pass.
     */
    public static void checkRangeIndexes(int fromIndex, int toIndex, int size) {
        // For example, fromIndex 2, toIndex 5 and size 5 pass, while toIndex 6 with size 5 throws.
        if (fromIndex >= 0 && toIndex <= size) {
            if (fromIndex > toIndex) {
                Logger2.failArgument("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
                return;
            }
            return;
        }
        throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
    }

    public static String getNavigatorName(Class navigatorClass) {
        String value;
        LinkedHashMap linkedHashMap = nameCache;
        String str = (String) linkedHashMap.get(navigatorClass);
        if (str == null) {
            Navigator.Name navigatorName = (Navigator.Name) navigatorClass.getAnnotation(Navigator.Name.class);
            if (navigatorName != null) {
                value = navigatorName.value();
            } else {
                value = null;
            }
            // A missing or empty name is logged and returns null without being cached, so every
            // later call for that class reads the annotation again.
            if (value == null || value.length() <= 0) {
                Logger2.error("No @Navigator.Name annotation found for " + navigatorClass.getSimpleName());
                return null;
            }
            // Only non-empty names are stored, so a cached value is never null or empty.
            linkedHashMap.put(navigatorClass, value);
            str = value;
        }
        return str;
    }
}
