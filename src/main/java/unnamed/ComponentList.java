/*
 * Keeps its own copy of a list of Quirk objects and answers type queries over it: whether any
 * element is an instance of a class, the first element of exactly that class, or every instance of
 * it. describe joins the elements' simple class names with " | ". Every element is cast to Quirk,
 * so a list holding anything else fails with ClassCastException when queried.
 */
package unnamed;

import androidx.camera.core.impl.Quirk;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The quirks of a camera device, looked up by type.
 */
public final class ComponentList {

	public final ArrayList items;

	public ComponentList(final ArrayList list) {
		super();
		// Because the list is copied, later changes to the caller's list do not reach this one.
		this.items = new ArrayList(list);
	}

    /**
     * An empty list gives the empty string; quirks of classes A and B give "A | B".
     */
    public static String describe(final ComponentList componentList) {
        final ArrayList<String> list = new ArrayList<String>();
        for (final Object next : componentList.items) {
            list.add(((Quirk)next).getClass().getSimpleName());
        }
        final StringBuilder sb = new StringBuilder();
        final Iterator iterator2 = list.iterator();
        if (iterator2.hasNext()) {
            sb.append((CharSequence)iterator2.next());
            while (iterator2.hasNext()) {
                final String s = (String)iterator2.next();
                sb.append((CharSequence)" | ");
                sb.append((CharSequence)s);
            }
        }
        return sb.toString();
    }

    public final boolean containsType(final Class clazz) {
        final Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            // isAssignableFrom also matches subclasses and implementations of clazz, unlike the
            // exact class test in findType.
            if (clazz.isAssignableFrom(((Quirk)iterator.next()).getClass())) {
                return true;
            }
        }
        return false;
    }

    public final Quirk findType(final Class clazz) {
        for (final Object next : this.items) {
            // Only an exact class match counts, so a subclass of clazz is never returned; null
            // when nothing matches.
            if (((Quirk)next).getClass() == clazz) {
                return (Quirk)next;
            }
        }
        return null;
    }

    public final ArrayList findAllOfType(final Class clazz) {
        final ArrayList<Quirk> list = new ArrayList<Quirk>();
        for (final Object next : this.items) {
            if (clazz.isAssignableFrom(((Quirk)next).getClass())) {
                list.add((Quirk)next);
            }
        }
        return list;
    }
    
}
