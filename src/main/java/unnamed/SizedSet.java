/*
 * An AbstractSet whose size() always delegates to computeSize from the subclass. The int
 * constructor ignores its argument.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;

public abstract class SizedSet<E> extends AbstractSet<E> implements Set<E>, SizedCollection {

	public SizedSet() {}

		public abstract int computeSize();
	
		@Override
	final public int size() {
		return computeSize();
	}

	public SizedSet(int i) {}
}
