/*
 * Base holder that keeps the Matrix passed to setMatrix. It answers every key-set and
 * key-selection callback with a final method that does nothing, so subclasses cannot override
 * them.
 */
package unnamed;

import android.graphics.Matrix;

import java.util.HashSet;

public abstract class MatrixHolderBase extends HolderBase implements MatrixHolder,
        SelectionListener2 {
    public Matrix matrix;

    @Override
    public final void retainKeys(HashSet hashSet) {
    }

    @Override
    public final void addKeys(HashSet hashSet) {
    }

    @Override
    public final void onKeySelected(String str) {
    }

    @Override
    public final void removeKeys(HashSet hashSet) {
    }

    @Override
    public final void clearKeys(HashSet hashSet) {
    }

    @Override
    public final void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }
}
