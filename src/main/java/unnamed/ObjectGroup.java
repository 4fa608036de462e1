/*
 * A plain holder: callers set symbol and add objects to items, which starts empty and, being
 * final, is never replaced.
 */
package unnamed;

import java.util.ArrayList;

import net.syronix.metatrader5.types.ObjectInfoLight;

/**
 * The objects of a chart list that belong to one symbol's chart; a null or empty symbol groups the
 * objects drawn independently of a symbol.
 */
public final class ObjectGroup {
    public String symbol;
    public final ArrayList<ObjectInfoLight> items = new ArrayList<>();
}
