package unnamed;

import java.util.LinkedHashMap;

public abstract class NavigatorHelper {
    /**
     * A negative fromIndex or a toIndex beyond size goes to throwIndexOutOfBounds. fromIndex
     * greater than toIndex goes to Logger2.rangeError instead, and equal indexes pass.
     */
    public static void checkRangeIndexes(int fromIndex, int toIndex, int size) {
        if (fromIndex >= 0 && toIndex <= size) {
            if (fromIndex > toIndex) {
                Logger2.rangeError(ArrayUtils.joinPair(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
                return;
            }
            return;
        }
        BodyReaderHelper.throwIndexOutOfBounds(size, ArrayUtils.interleave("fromIndex: ", fromIndex, ", toIndex: ", toIndex, ", size: "));
    }

    public static String getNavigatorName(Class navigatorClass) {
        String value;
        LinkedHashMap linkedHashMap = NavigatorRegistry.nameCache;
        String str = (String) linkedHashMap.get(navigatorClass);
        if (str == null) {
            NavigatorName navigatorName = (NavigatorName) navigatorClass.getAnnotation(NavigatorName.class);
            if (navigatorName != null) {
                value = navigatorName.value();
            } else {
                value = null;
            }
            if (value == null || value.length() <= 0) {
                Logger2.error("No @Navigator.Name annotation found for " + navigatorClass.getSimpleName());
                return null;
            }
            linkedHashMap.put(navigatorClass, value);
            str = value;
        }
        return str;
    }
}
