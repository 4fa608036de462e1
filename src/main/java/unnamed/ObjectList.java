/*
 * Raw ArrayList subclass that adds no members.
 */
package unnamed;

import java.util.ArrayList;

public final class ObjectList extends ArrayList
{
}
