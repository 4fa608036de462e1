/*
 * Tracks which checkable items, by view id, are checked in a chip group, and keeps
 * single-selection and required-selection rules. check and uncheck keep the id set and each item's
 * checked state in step. Before adding, check unchecks the item found under getPrimaryCheckedId,
 * which only yields an id in single-selection mode. dispatchCheckedChange reports to the group's
 * listener. The second constructor reuses the same fields to hold a context, a string and a
 * timeout queue.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.ChipGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class ChipSelectionTracker {
    /**
     * Id-to-checkable map in the no-argument form; the other constructor stores a Context here.
     */
    public final Object checkables;
    /**
     * Set of checked ids in the no-argument form; the other constructor stores a String here.
     */
    public final Serializable checkedIds;
    public Object listener;
    public boolean singleSelection;
    public boolean selectionRequired;

    public ChipSelectionTracker() {
        this.checkables = new HashMap();
        this.checkedIds = new HashSet();
    }

    public ChipSelectionTracker(Context context, String string2, TimeoutQueue timeoutQueue, boolean bl, boolean bl2) {
        // A null timeout queue fails here with NullPointerException.
        timeoutQueue.getClass();
        this.checkables = context;
        this.checkedIds = string2;
        this.listener = timeoutQueue;
        this.singleSelection = bl;
        this.selectionRequired = bl2;
    }

    public final boolean check(InternalCheckable checkable) {
        boolean bl = false;
        int n = checkable.getId();
        HashSet ids = (HashSet) this.checkedIds;
        // Checking an id that is already in the set changes nothing and returns false.
        if (ids.contains(n)) {
            return false;
        }
        int n2 = this.getPrimaryCheckedId();
        InternalCheckable previous = (InternalCheckable) ((HashMap) this.checkables).get(n2);
        if (previous != null) {
            // The previous item is unchecked with the flag false, so it is released even when it
            // is the only one checked.
            this.uncheck(previous, false);
        }
        if (ids.add(n)) {
            bl = true;
        }
        // setChecked runs only when the state actually differs.
        if (!checkable.isChecked()) {
            checkable.setChecked(true);
        }
        return bl;
    }

    /**
     * Returns the checked ids in the order of the group's children. It skips children that are not
     * InternalCheckable or whose id is not in a copy of the set.
     */
    public final ArrayList getCheckedIdsIn(ViewGroup viewGroup) {
        HashSet hashSet = new HashSet((HashSet) this.checkedIds);
        ArrayList arrayList = new ArrayList();
        int n = 0;
        while (n < viewGroup.getChildCount()) {
            View child = viewGroup.getChildAt(n);
            if (child instanceof InternalCheckable && hashSet.contains(child.getId())) {
                arrayList.add(Integer.valueOf(child.getId()));
            }
            ++n;
        }
        return arrayList;
    }

    /**
     * Returns the one checked id in single-selection mode, or -1 when not in that mode or when
     * nothing is checked. With several ids, HashSet iteration order decides which one.
     */
    public final int getPrimaryCheckedId() {
        HashSet ids = (HashSet) this.checkedIds;
        if (this.singleSelection && !ids.isEmpty()) {
            return (Integer) ids.iterator().next();
        }
        return -1;
    }

    public final void dispatchCheckedChange() {
        TaggedHelper helper = (TaggedHelper) this.listener;
        // With no listener nothing is reported; with one, the owner group's listener is called
        // only in single-selection mode and receives the checked chip id.
        if (helper != null) {
            new HashSet((HashSet) this.checkedIds);
            ChipGroup chipGroup = (ChipGroup) helper.group;
            CheckedStateListener stateListener = chipGroup.g;
            if (stateListener != null) {
                chipGroup.h.getCheckedIdsIn(chipGroup);
                ChipGroup ownerGroup = (ChipGroup) ((MultiTypeHolder) stateListener).group;
                if (ownerGroup.h.singleSelection) {
                    ((ChipGroup.OnCheckedChangeListener) ((MultiTypeHolder) stateListener).value).onCheckedChanged(chipGroup, ownerGroup.getCheckedChipId());
                }
            }
        }
    }

    public final boolean uncheck(InternalCheckable checkable, boolean bl) {
        boolean bl2 = false;
        int n = checkable.getId();
        HashSet ids = (HashSet) this.checkedIds;
        // Unchecking an id that is not in the set returns false and leaves the item as it is.
        if (!ids.contains(n)) {
            return false;
        }
        // The last checked item stays checked when a selection is required
        if (bl && ids.size() == 1 && ids.contains(n)) {
            checkable.setChecked(true);
            return false;
        }
        if (ids.remove(n)) {
            bl2 = true;
        }
        if (checkable.isChecked()) {
            checkable.setChecked(false);
        }
        return bl2;
    }
}
