/*
 * Holds one shared LoadedData built from three new, empty lists. The private constructor prevents
 * other instances.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The trade list's data when the terminal cannot give its positions and orders: no rows.
 */
public final class EmptyTradeData {
    public static final LoadedData value = new LoadedData(new ArrayList(), new ArrayList(), new ArrayList());

    private EmptyTradeData() {
    }
}
