/*
 * Represents a demo request state that finished with a result record. Equality and hashing follow
 * that record alone, so two completed states with equal records compare equal.
 */
package unnamed;

import net.syronix.metatrader5.types.DemoResultRecord;

public final class CompletedState2 implements DemoRequestState {

	public final DemoResultRecord result;

	public CompletedState2(DemoResultRecord result) {
		this.result = result;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof CompletedState2)) {
			return false;
		}
		if (!Preconditions4.areEqual(this.result, ((CompletedState2) o).result)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Dereferences result, so a null result makes this throw NullPointerException.
		return this.result.hashCode();
	}

	@Override
	public final String toString() {
		return "Completed(result=" + this.result + ")";
	}

}
