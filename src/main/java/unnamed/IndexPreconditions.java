/*
 * Static bounds checks whose messages are built only after a check fails. Element indexes must
 * satisfy 0 <= index < size, positions 0 <= index <= size, and ranges 0 <= start <= end <= size.
 * showBrokerSearch is a separate helper that navigates to the broker search screen.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import net.syronix.common.tools.DeviceInfo;
import net.syronix.metatrader5.R;

public abstract class IndexPreconditions {
    /**
     * Chooses the message for a bad position. A negative index is reported first, then an index
     * above a non-negative size, while a negative size goes to Checks.throwIllegalArgument
     * instead. For i = 5 and i2 = 3, the second message is formatted with the label, 5 and 3.
     */
    public static String positionMessage(int i, int i2, String str) {
        if (i < 0) {
            return BitmapAndStringUtils.lenientFormat("%s (%s) must not be negative", str, Integer.valueOf(i));
        }
        if (i2 >= 0) {
            return BitmapAndStringUtils.lenientFormat("%s (%s) must not be greater than size (%s)", str, Integer.valueOf(i), Integer.valueOf(i2));
        }
        Checks.throwIllegalArgument("negative size: " + i2);
        return null;
    }

    public static void checkElementIndex(int i, int i2) {
        // With i = 3 and size = 3 the check fails, because an element index must be below size. i
        // = -1 gets the negative message even when size is also negative.
        if (i < 0 || i >= i2) {
            if (i < 0) {
                String strC = BitmapAndStringUtils.lenientFormat("%s (%s) must not be negative", "index", Integer.valueOf(i));
                throw new IndexOutOfBoundsException(strC);
            }
            if (i2 < 0) {
                Checks.throwIllegalArgument("negative size: " + i2);
                return;
            }
            String strC2 = BitmapAndStringUtils.lenientFormat("%s (%s) must be less than size (%s)", "index", Integer.valueOf(i), Integer.valueOf(i2));
            throw new IndexOutOfBoundsException(strC2);
        }
    }

    public static void checkPositionIndex(int i, int i2) {
        // Unlike the element check, an index equal to size passes: i = 3 with size = 3 is
        // accepted.
        if (i < 0 || i > i2) {
            Checks.throwIndexOutOfBounds(positionMessage(i, i2, "index"));
        }
    }

    public static void checkPositionIndexes(int i, int i2, int i3) {
        // Start is checked first, then end, and their order last. Start 2, end 1 and size 5 pass
        // both bounds checks and get the message that end is less than start.
        if (i < 0 || i2 < i || i2 > i3) {
            throw new IndexOutOfBoundsException(i < 0 || i > i3 ? positionMessage(i, i3, "start index") : (i2 < 0 || i2 > i3) ? positionMessage(i2, i3, "end index") : BitmapAndStringUtils.lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(i2), Integer.valueOf(i)));
        }
    }

    public static void showBrokerSearch(FragmentHolder fragmentHolderActivity) {
        // A null holder returns without navigating.
        if (fragmentHolderActivity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putDouble("DIALOG_ASPECT_RATIO", 0.8d);
        bundle.putInt("DIALOG_SCALE", 90);
        // The HashSet drops duplicate ids before the ArrayList copy that the Bundle needs. The
        // holder is then cast to FragmentRouter, so it must also be one, and large screens open in
        // content_dialog instead of content.
        bundle.putIntegerArrayList("NAV_TOP_LEVELS", new ArrayList<>(new HashSet(Arrays.asList(Integer.valueOf(R.id.nav_broker_search), Integer.valueOf(R.id.nav_account_allocation_result)))));
        ((FragmentRouter) fragmentHolderActivity).navigate(DeviceInfo.isLargeScreen() ? R.id.content_dialog : R.id.content, R.id.nav_broker_search, bundle, null);
    }
}
