/*
 * Answers a view test by casting the held target to a Material BottomSheetDragHandleView and
 * returning its c() result; any other target type makes the cast throw ClassCastException.
 */
package unnamed

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDragHandleView

// Dead role of TaggedCallback moved out of it verbatim (decision 17): the ViewPredicate part of its
// header and test (Material BottomSheetDragHandleView's accessibility expand/collapse action);
// nothing in the project hands a TaggedCallback to a drag handle or tests a view with it. Kept out
// of the build.
class TaggedCallbackLibraryRoles(val target: Any) : ViewPredicate {
    override fun test(view: View): Boolean {
        return (target as BottomSheetDragHandleView).c()
    }
}
