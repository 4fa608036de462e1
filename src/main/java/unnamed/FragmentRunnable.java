/*
 * Pairs a target with a kind tag so the work can be posted as a Runnable. run casts target to
 * ToolbarFragment without reading kind, so any other target throws ClassCastException.
 */
package unnamed;

/**
 * A task posted for a fragment; kind 0 rebuilds a ToolbarFragment's toolbar menu after its width
 * changed, so the items are laid out again for the new width.
 */
public final class FragmentRunnable implements Runnable {
    public final byte kind;
    public final Object target;

    public FragmentRunnable(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only kind 0 is posted.
        ((ToolbarFragment) this.target).updateOptionsMenu();
    }
}
