/*
 * A raw List type that also exposes an object of values through getValues().
 */
package unnamed;

import java.util.List;

public interface ValueList extends List {

    Object getValues();
}
