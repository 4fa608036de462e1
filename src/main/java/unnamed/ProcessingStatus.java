/*
 * Operation state that holds one busy flag; two instances are equal when their flags match.
 */
package unnamed;

public final class ProcessingStatus implements OperationState {
    public final boolean isProcessing;

    public ProcessingStatus(boolean z) {
        this.isProcessing = z;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof ProcessingStatus) && this.isProcessing == ((ProcessingStatus) obj).isProcessing);
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so only two hash values occur.
        return Boolean.hashCode(this.isProcessing);
    }

    @Override
    public final String toString() {
        return "OperationStatus(isProcessing=" + this.isProcessing + ")";
    }
}
