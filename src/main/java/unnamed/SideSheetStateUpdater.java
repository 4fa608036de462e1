/*
 * Coalesces state changes for a side sheet. setState records the latest state and, unless a post
 * is already pending, posts updateTask on the sheet's view for the next animation frame and sets
 * posted. Calls made while the sheet has no live view are dropped.
 */
package unnamed;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

public final class SideSheetStateUpdater {

    public byte state;
    public final SideSheetBehavior sheet;
    public boolean posted;
    public final TaskRunner updateTask;

    public SideSheetStateUpdater(SideSheetBehavior sideSheetBehavior) {
        this.sheet = sideSheetBehavior;
        this.updateTask = new TaskRunner(this, (byte) 20);
    }

    public final void setState(int i) {
        SideSheetBehavior sideSheetBehavior = this.sheet;
        Reference reference = sideSheetBehavior.p;
        if (reference == null || reference.get() == null) {
            return;
        }
        // The byte cast keeps only the low 8 bits of i.
        this.state = (byte) i;
        if (this.posted) {
            return;
        }
        ((View) sideSheetBehavior.p.get()).postOnAnimation(this.updateTask);
        this.posted = true;
    }
}
