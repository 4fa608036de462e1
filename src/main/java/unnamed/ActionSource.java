/*
 * A raw ArrayList subclass; the copying constructor takes the collection's elements in its
 * iteration order.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A list that is filled in order and then handed on; ListUtils creates and copies it.
 */
public class ActionSource extends ArrayList {
    public ActionSource() {
        super();
    }

    public ActionSource(java.util.Collection items) {
        super(items);
    }
}
