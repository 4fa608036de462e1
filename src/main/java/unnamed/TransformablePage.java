/*
 * Immutable value for one page of list data, together with the page offsets it was built from and
 * a hint offset. The constructor rejects an empty offset array. equals, hashCode and toString
 * compare and print the offset array by its contents, not by reference.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class TransformablePage {
    public final int[] originalPageOffsets;
    public final List data;
    public final int hintOriginalPageOffset;

    public TransformablePage(int[] originalPageOffsets, List data, int hintOriginalPageOffset) {
        // The getClass calls throw NullPointerException on a null argument.
        originalPageOffsets.getClass();
        data.getClass();
        this.originalPageOffsets = originalPageOffsets;
        this.data = data;
        this.hintOriginalPageOffset = hintOriginalPageOffset;
        // At least one offset is required. An empty array ends construction with an error.
        if (originalPageOffsets.length == 0) {
            Logger2.fail("originalPageOffsets cannot be empty when constructing TransformablePage");
            throw null;
        }
    }

    public TransformablePage(int pageOffset, List data) {
        // Single-page form: for example, offset 3 gives offsets [3] and hint 3.
        this(new int[]{pageOffset}, data, pageOffset);
    }

    @Override 
    public final boolean equals(Object o) {
        if (this != o) {
            if (o != null) {
                Class oClass = o.getClass();
                // Only an exact TransformablePage matches. Any other class is never equal.
                if (TransformablePage.class == oClass) {
                    TransformablePage that = (TransformablePage) o;
                    // The arrays are compared element by element, so two pages with equal offset
                    // contents match.
                    return Arrays.equals(this.originalPageOffsets, that.originalPageOffsets)
                            && EqualityHelper.areEqual(this.data, that.data) 
                            && this.hintOriginalPageOffset == that.hintOriginalPageOffset;
                }
            }
            return false;
        }
        return true;
    }

    @Override 
    public final int hashCode() {
        // The content-based array hash keeps hashCode consistent with the Arrays.equals check in
        // equals.
        int result = Arrays.hashCode(this.originalPageOffsets) * 31;
        return (ObjectHelpers.combineHash(this.data, result, 31) + this.hintOriginalPageOffset) * 31;
    }
    
    @Override 
    public final String toString() {
        StringBuilder sb = new StringBuilder("TransformablePage(originalPageOffsets=");
        sb.append(Arrays.toString(this.originalPageOffsets));
        sb.append(", data=");
        sb.append(this.data);
        sb.append(", hintOriginalPageOffset=");
        // The closing text always includes a fixed "hintOriginalIndices=null" part that no field
        // backs.
        return ObjectHelpers.finish(this.hintOriginalPageOffset, ", hintOriginalIndices=null)", sb);
    }
}
