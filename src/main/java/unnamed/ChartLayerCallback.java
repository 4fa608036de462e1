/*
 * Tracks animations whose animation.a.d() value shares a bit with 519, and counts how many of them
 * overlap for every group in the host's groups list. D stores a four-bit mask of which bound
 * fields differ, keyed by the animation in layerIndexes. B raises every group's generation, and A
 * removes the mask and lowers generation again. A group reruns applyPhases when its count returns
 * to zero, so B and A must be called in pairs for each such animation. C reads the stored masks
 * while animations are in progress.
 */
package unnamed;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ChartLayerCallback extends aa2 {
    public final ControllerHost layers;
    /**
     * Maps each tracked animation to its Integer mask: bit 1 stands for field a, 2 for b, 4 for c
     * and 8 for d.
     */
    public final HashMap layerIndexes;

    public ChartLayerCallback(ControllerHost controllerHost) {
        super(0);
        this.layers = controllerHost;
        this.layerIndexes = new HashMap();
    }

    @Override
    public final void A(r95 animation) {
        ArrayList groups = this.layers.groups;
        int typeMask = animation.a.d();
        if ((typeMask & 519) != 0) {
            this.layerIndexes.remove(animation);
            int size = groups.size() - 1;
            while (size >= 0) {
                GroupController groupController = (GroupController) groups.get(size);
                int generation = groupController.generation;
                boolean wasActive = generation > 0;
                int remaining = generation - 1;
                groupController.generation = remaining;
                if (wasActive && remaining == 0) {
                    groupController.applyPhases();
                }
                size--;
            }
        }
    }

    @Override
    public final la5 C(la5 insets, List list) {
        ArrayList groups = this.layers.groups;
        RectF rectF = new RectF(1.0f, 1.0f, 1.0f, 1.0f);
        int size = list.size() - 1;
        int changedEdges = 0;
        while (size >= 0) {
            r95 animation = (r95) list.get(size);
            Integer num = (Integer) this.layerIndexes.get(animation);
            if (num != null) {
                int intValue = num.intValue();
                float fraction = animation.a.a();
                if ((intValue & 1) != 0) {
                    rectF.left = fraction;
                }
                if ((intValue & 2) != 0) {
                    rectF.top = fraction;
                }
                if ((intValue & 4) != 0) {
                    rectF.right = fraction;
                }
                if ((intValue & 8) != 0) {
                    rectF.bottom = fraction;
                }
                changedEdges |= intValue;
            }
            size--;
        }
        cc2.b(insets.a.h(519), insets.a.h(64));
        for (int groupIndex = groups.size() - 1; groupIndex >= 0; groupIndex--) {
            GroupController groupController = (GroupController) groups.get(groupIndex);
            cc2 phase = groupController.currentPhase;
            ArrayList members = groupController.members;
            for (int memberIndex = members.size() - 1; memberIndex >= 0; memberIndex--) {
                ((AnimatedValueBase) members.get(memberIndex)).getClass();
                if ((0 & changedEdges) != 0) {
                    throw null;
                }
            }
        }
        return insets;
    }

    @Override
    public final q85 D(r95 animation, q85 bounds) {
        int typeMask = animation.a.d();
        if ((typeMask & 519) != 0) {
            cc2 bound = (cc2) bounds.c;
            cc2 otherBound = (cc2) bounds.b;
            int changed;
            if (bound.a != otherBound.a) {
                changed = 1;
            } else {
                changed = 0;
            }
            if (bound.b != otherBound.b) {
                changed |= 2;
            }
            if (bound.c != otherBound.c) {
                changed |= 4;
            }
            int mask = bound.d != otherBound.d ? changed | 8 : changed;
            this.layerIndexes.put(animation, mask);
        }
        return bounds;
    }

    @Override
    public final void B(r95 animation) {
        ArrayList groups = this.layers.groups;
        int typeMask = animation.a.d();
        if ((typeMask & 519) != 0) {
            int size = groups.size() - 1;
            while (size >= 0) {
                ((GroupController) groups.get(size)).generation++;
                size--;
            }
        }
    }
}
