/*
 * Creates one shared EMPTY instance in its static initializer. instance is a volatile field that
 * nothing here sets.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class SingletonHolder {
    public static final SingletonHolder EMPTY;
    public static volatile SingletonHolder instance;

    static {
        SingletonHolder singleton = new SingletonHolder();
        Map<String, String> variables = Collections.EMPTY_MAP;
        EMPTY = singleton;
    }
}
