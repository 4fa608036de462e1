/*
 * Models one attachment point of a Widget that can link to another anchor with a margin. connectTo
 * records this anchor in the target's dependents set, so links can be walked from either end, and
 * reset undoes that link. isValidConnection decides which type pairs may link, getMargin picks a
 * margin by visibility, and resolvedOffset and the lazily made SolverVariable hold solving
 * results.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ConstraintAnchor {
    /**
     * Anchors that connected to this one; created on the first incoming link and set back to null
     * when the last one resets.
     */
    public HashSet dependents;
    public int margin;
    public final Widget owner;
    public boolean resolved;
    public int resolvedOffset;
    public SolverVariable solverVariable;
    public ConstraintAnchor target;
    /**
     * Used instead of margin when the target's owner has visibility 8; Integer.MIN_VALUE means
     * none is set.
     */
    public int targetMargin;
    public final int type;

    public ConstraintAnchor(Widget owner, int type) {
        this.dependents = null;
        this.margin = 0;
        this.targetMargin = Integer.MIN_VALUE;
        this.owner = owner;
        this.type = type;
    }

    /**
     * Links with no gone-margin and without forcing, so an invalid pair is left unlinked and the
     * false result is dropped.
     */
    public final void connect(ConstraintAnchor anchor, int margin) {
        connectTo(anchor, margin, Integer.MIN_VALUE, false);
    }

    /**
     * Returns false only when the pair fails isValidConnection and force is false; a null anchor
     * unlinks this one and still returns true.
     */
    public final boolean connectTo(ConstraintAnchor anchor, int margin, int targetMargin, boolean force) {
        if (anchor == null) {
            reset();
            return true;
        } else if (force || isValidConnection(anchor)) {
            this.target = anchor;
            // The target's set is created lazily, so an anchor that nothing links to keeps a null
            // set.
            if (anchor.dependents == null) {
                anchor.dependents = new HashSet();
            }
            HashSet hashSet = this.target.dependents;
            if (hashSet != null) {
                hashSet.add(this);
            }
            this.margin = margin;
            this.targetMargin = targetMargin;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passes the owner of each dependent anchor, not the anchor itself, to
     * WidgetUtils.collectDependents with the same group, list and layout system; with no
     * dependents nothing happens.
     */
    public final void updateDependents(int group, LayoutSystem layoutSystem, ArrayList widgets) {
        HashSet hashSet = this.dependents;
        if (hashSet != null) {
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                WidgetUtils.collectDependents(((ConstraintAnchor) it.next()).owner, group, widgets, layoutSystem);
            }
        }
    }

    /**
     * Reads 0 until setResolvedOffset runs, and again after reset.
     */
    public final int getResolvedOffset() {
        if (!this.resolved) {
            return 0;
        }
        return this.resolvedOffset;
    }

    /**
     * Example: margin 16 and targetMargin 4 give 4 when the target's owner has visibility 8, and
     * 16 otherwise; an owner that itself has visibility 8 always gets 0.
     */
    public final int getMargin() {
        ConstraintAnchor constraintAnchor;
        if (this.owner.visibility == 8) {
            return 0;
        }
        int goneMargin = this.targetMargin;
        if (goneMargin != Integer.MIN_VALUE && (constraintAnchor = this.target) != null && constraintAnchor.owner.visibility == 8) {
            return goneMargin;
        }
        return this.margin;
    }

    /**
     * Returns one of the owner's own anchors by type ordinal: 1 right, 2 bottom, 3 left, 4 top;
     * ordinals 0 and 5 to 8 have none, and any other ordinal throws.
     */
    public final ConstraintAnchor getTargetAnchor() {
        int type = this.type;
        int ordinal = ArrayUtils.ordinal(type);
        Widget widget = this.owner;
        switch (ordinal) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
                return null;
            case 1:
                return widget.rightAnchor;
            case 2:
                return widget.bottomAnchor;
            case 3:
                return widget.leftAnchor;
            case 4:
                return widget.topAnchor;
            default:
                throw new AssertionError(Errors.typeName(type));
        }
    }

    /**
     * True as soon as one dependent's getTargetAnchor result is itself connected; false when there
     * are no dependents.
     */
    public final boolean hasResolvedDependents() {
        HashSet hashSet = this.dependents;
        if (hashSet == null) {
            return false;
        }
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            if (((ConstraintAnchor) it.next()).getTargetAnchor().isConnected()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isConnected() {
        return this.target != null;
    }

    public final boolean isValidConnection(ConstraintAnchor anchor) {
        if (anchor == null) {
            return false;
        }
        Widget widget = anchor.owner;
        int otherType = anchor.type;
        int type = this.type;
        // Equal raw types always match, except type 6, which needs a baseline on both widgets.
        if (otherType == type) {
            if (type == 6 && (!widget.hasBaseline || !this.owner.hasBaseline)) {
                return false;
            }
            return true;
        }
        boolean matches = false;
        switch (ArrayUtils.ordinal(type)) {
            case 0:
            case 7:
            case 8:
                return false;
            // Different types compare this anchor's ordinal with the other anchor's raw type.
            // Example: ordinal 1 with other type 4 matches; other type 8 matches only when the
            // other widget is a Guideline.
            case 1:
            case 3:
                if (otherType == 2 || otherType == 4) {
                    matches = true;
                }
                if (widget instanceof Guideline) {
                    if (matches || otherType == 8) {
                        return true;
                    }
                    return false;
                }
                return matches;
            case 2:
            case 4:
                if (otherType == 3 || otherType == 5) {
                    matches = true;
                }
                if (widget instanceof Guideline) {
                    if (matches || otherType == 9) {
                        return true;
                    }
                    return false;
                }
                return matches;
            // Ordinal 5 accepts any other type except 2 and 4; ordinal 6 rejects 6, 8 and 9.
            case 5:
                if (otherType == 2 || otherType == 4) {
                    return false;
                }
                return true;
            case 6:
                if (otherType == 6 || otherType == 8 || otherType == 9) {
                    return false;
                }
                return true;
            default:
                throw new AssertionError(Errors.typeName(type));
        }
    }

    /**
     * Unlinks from the target and drops the target's set once it is empty, so connectTo's lazy
     * creation starts fresh. It then clears this anchor's links, margins and resolved value.
     */
    public final void reset() {
        HashSet hashSet;
        ConstraintAnchor constraintAnchor = this.target;
        if (constraintAnchor != null && (hashSet = constraintAnchor.dependents) != null) {
            hashSet.remove(this);
            if (this.target.dependents.size() == 0) {
                this.target.dependents = null;
            }
        }
        this.dependents = null;
        this.target = null;
        this.margin = 0;
        this.targetMargin = Integer.MIN_VALUE;
        this.resolved = false;
        this.resolvedOffset = 0;
    }

    /**
     * Reuses an existing variable by resetting it instead of allocating a new one.
     */
    public final void ensureSolverVariable() {
        SolverVariable solverVariable = this.solverVariable;
        if (solverVariable == null) {
            this.solverVariable = new SolverVariable(1);
        } else {
            solverVariable.reset();
        }
    }

    public final void setResolvedOffset(int offset) {
        this.resolvedOffset = offset;
        this.resolved = true;
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.owner.debugName + ":" + Errors.typeName(this.type);
    }
}
