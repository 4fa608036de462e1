/*
 * Wraps one result object in a final field. Equality, hash code and string form all delegate to
 * it, so a null result makes equals and hashCode throw NullPointerException.
 */
package unnamed;

public final class OutputResult {
    public final Object result;

    public OutputResult(Object result) {
        this.result = result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof OutputResult) {
            return result.equals(((OutputResult) obj).result);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return result.hashCode();
    }

    @Override
    public String toString() {
        return "OutputResult(" + "result=" + result + ")";
    }
}
