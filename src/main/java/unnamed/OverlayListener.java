package unnamed;

/**
 * A listener held in a FragmentOperation's listener set; the operation finishes when the last one
 * is removed.
 */
public interface OverlayListener {
}
