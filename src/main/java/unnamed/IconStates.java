package unnamed;

/**
 * View state sets for the menu icons drawn per state: enabled, and anything else.
 */
public final class IconStates {
    public static final int[] ENABLED = new int[]{android.R.attr.state_enabled};
    /** The empty set matches every state, so it is added last as the fallback. */
    public static final int[] DISABLED = new int[0];

    private IconStates() {
    }
}
