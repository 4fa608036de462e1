/*
 * Immutable value pairing a one-byte status with optional frame metadata; equality, hashing and
 * the text form all use both fields.
 */
package unnamed;

public final class FrameResult {

    public final byte status;
    public final CaptureFrame frameMetadata;

    /**
     * The status is narrowed to a byte, so only the low 8 bits of i are kept; for example, 257 is
     * stored as 1.
     */
    public FrameResult(int i, CaptureFrame frameMetadata) {
        this.status = (byte) i;
        this.frameMetadata = frameMetadata;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof FrameResult)) {
                return false;
            }
            FrameResult result = (FrameResult) obj;
            if (this.status != result.status || !Preconditions4.areEqual(this.frameMetadata, result.frameMetadata)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Uses the usual multiply-by-31 combination; null metadata contributes 0.
        int that = Integer.hashCode(this.status) * 31;
        CaptureFrame frameMetadata = this.frameMetadata;
        return that + (frameMetadata == null ? 0 : frameMetadata.hashCode());
    }

    public final String toString() {
        byte value = this.status;
        CaptureFrame frameMetadata = this.frameMetadata;
        return "Result3A(status=" + ("Status(value=" + value + ")") + ", frameMetadata=" + frameMetadata + ")";
    }
}
