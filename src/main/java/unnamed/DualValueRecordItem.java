/*
 * Each setter replaces the whole pair for its column, and both fields stay null until their setter
 * runs.
 */
package unnamed;

import android.util.Pair;

/**
 * An info line with two key/value columns. A null key or value leaves that spot blank.
 */
public final class DualValueRecordItem extends RecordItem {
    public Pair<String, String> left;
    public Pair<String, String> right;

    public final void setLeft(String key, String value) {
        left = new Pair<>(key, value);
    }

    public final void setRight(String key, String value) {
        right = new Pair<>(key, value);
    }
}
