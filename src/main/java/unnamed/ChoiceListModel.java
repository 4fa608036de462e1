/*
 * Serves a count, labels and weights by position: the count is 0 when items is null, the label is
 * null when labels is null or empty, and a position with no weight entry gets 1.0. weights must
 * not be null.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;

public final class ChoiceListModel extends ChoiceModel {
    public SparseArray weights;
    public ArrayList labels;
    public ArrayList items;

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final CharSequence getLabel(int pos) {
        return labels == null || labels.isEmpty() ? null : (CharSequence) labels.get(pos);
    }

    @Override
    public final float getWeight(int pos) {
        Float weight = (Float) weights.get(pos);
        if (weight != null) {
            return weight;
        }
        return 1.0f;
    }
}
