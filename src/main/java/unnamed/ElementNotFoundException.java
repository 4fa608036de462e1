/*
 * A NoSuchElementException that just hands its message to the superclass.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ElementNotFoundException extends NoSuchElementException {
    public ElementNotFoundException(String str) {
        super(str);
    }
}
