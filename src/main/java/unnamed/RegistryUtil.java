/*
 * Holds a static registry that is empty when the class loads. clearRegistry, synchronized on the
 * class, clears the registry only when it has no values; otherwise it throws NullPointerException
 * if the first value is null and ClassCastException if it is not.
 */
package unnamed;

import java.util.Iterator;

public abstract class RegistryUtil
{
    public static final ArrayMapCompat registry;

    static
    {
        registry = new ArrayMapCompat(0);
    }

    public RegistryUtil()
    {
    }

    public static synchronized void clearRegistry()
    {
        Iterator iterator = registry.values().iterator();

        if (!iterator.hasNext())
        {
            registry.clear();
        }
        else
        {
            // A remaining entry cannot be handled here
            if (iterator.next() == null)
            {
                throw new NullPointerException();
            }
            throw new ClassCastException();
        }
    }
}
