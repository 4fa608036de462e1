/*
 * Immutable pair of flags with value semantics: equals, hashCode and toString all use both flags,
 * so two instances with the same flags work interchangeably as map keys or set members.
 */
package unnamed;

public final class ValidationCriteria {

    public final boolean checkBack;
    public final boolean checkFront;

    public ValidationCriteria(boolean checkBack, boolean checkFront) {
        this.checkBack = checkBack;
        this.checkFront = checkFront;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ValidationCriteria)) return false;
        ValidationCriteria that = (ValidationCriteria) o;
        return checkBack == that.checkBack && checkFront == that.checkFront;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(checkBack);
        // Uses the usual multiplier of 31; for example, checkBack true and checkFront false give
        // 31 * 1231 + 1237 = 39398.
        result = 31 * result + Boolean.hashCode(checkFront);
        return result;
    }

    @Override
    public String toString() {
        return "ValidationCriteria(" +
                "checkBack=" + checkBack +
                ", checkFront=" + checkFront +
                ')';
    }
}
