package unnamed;

import android.media.MediaCodec;

/**
 * Dead roles of SortComparator moved out of it: the codec ordering (mode 9) and the constructor
 * that selects it, copies of library internals that nothing in the project constructs. Kept out
 * of the build.
 */
final class SortComparatorLibraryRoles {
    public final byte mode;

    /**
     * The argument is not used. Mode 9 takes the default codec ordering.
     */
    public SortComparatorLibraryRoles(ComparatorSource comparatorSource) {
        this.mode = (byte) 9;
    }

    public final int compare(Object left, Object right) {
        switch (mode) {
            default: {
                CodecEntry leftEntry = (CodecEntry) left;
                CodecEntry rightEntry = (CodecEntry) right;
                Class<?> leftClass = leftEntry.descriptor.implClass;
                // Scores stay in 0–2, so the subtraction cannot overflow. SoftwareCodec and
                // ExternalCodec sort first, MediaCodec last, and others in between.
                int leftScore = leftClass == MediaCodec.class ? 2
                        : (leftClass == SoftwareCodec.class || leftClass == ExternalCodec.class) ? 0 : 1;
                Class<?> rightClass = rightEntry.descriptor.implClass;
                int rightScore = rightClass == MediaCodec.class ? 2
                        : (rightClass == SoftwareCodec.class || rightClass == ExternalCodec.class) ? 0 : 1;
                return leftScore - rightScore;
            }
        }
    }
}
