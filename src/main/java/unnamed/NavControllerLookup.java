/*
 * Holds two static helpers. One builds a sequence from a view, maps and filters it with coded
 * MappingFunction steps, and returns the first controller it yields, or null after logging an
 * error. The other runs a binary search over a SortedIntArray's keys and returns a found index or
 * an insertion point. The two helpers share no state.
 */
package unnamed;

import android.view.View;

public abstract class NavControllerLookup {

    /**
     * Returns the first navigation controller found in the sequence built from the given view.
     */
    public static final NavigationController findNavController(View view) {
        ValueSequence views = SequenceFactory.generate(new MappingFunction((byte) 5), view);
        MappingFunction toController = new MappingFunction((byte) 6);
        MappedIterable controllers = new MappedIterable(views, toController, (byte) 1);
        MappingFunction filter = new MappingFunction((byte) 16);
        NavFilterIterable filtered = new NavFilterIterable(controllers, filter, (byte) 1);
        SequenceIterator iterator = new SequenceIterator(filtered);
        // Only the first element is taken; an empty filtered sequence yields null instead of
        // throwing.
        NavigationController controller = (NavigationController) (!iterator.hasNext() ? null : iterator.next());
        if (controller != null) {
            return controller;
        }
        // Logs an error that names the view, then returns null, so callers must handle a missing
        // controller.
        Logger3.error(view, " does not have a NavController set", "View ");
        return null;
    }

    /**
     * Binary-searches the keys for key + 1 and returns its index, or the insertion point when it is absent.
     */
    public static final int indexOfKey(SortedIntArray sortedIntArray, int key) {
        int[] keys = sortedIntArray.keys;
        // The search target is key + 1, not key. With keys {2, 5, 9} and key 4, the target 5 is
        // found at index 1.
        int target = key + 1;
        int high = sortedIntArray.values.length - 1;
        int low = 0;
        int index;
        while (true) {
            if (low > high) {
                index = -low - 1;
                break;
            }
            // (low + high) >>> 1, because + binds tighter than >>>; the unsigned shift keeps the
            // midpoint non-negative even if the sum passes Integer.MAX_VALUE.
            index = low + high >>> 1;
            int value = keys[index];
            if (value < target) {
                low = index + 1;
                continue;
            }
            if (value <= target) {
                break;
            }
            high = index - 1;
        }
        if (index >= 0) {
            return index;
        }
        // A miss leaves index as -low - 1, and ~index turns that back into low. With keys {2, 5,
        // 9} and key 5, the target 6 ends with low 2, so the method returns 2.
        return ~index;
    }
}
