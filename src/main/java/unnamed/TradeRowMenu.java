/*
 * Plain public fields carry the touch point and the listener, and a picked action reaches code
 * through Listener.fragment, its Host's controller(), then Controller.perform.
 */
package unnamed;

/**
 * The action menu of a trade table row. It keeps where the row was last touched, so the menu can
 * be placed there, and hands the picked action to its listener's fragment. There is one action
 * per table column, in the column order of TradeColumnAdapter: the column's sort mode.
 */
public final class TradeRowMenu {
    /**
     * This is the same array object as TradeViewModel.SORT_COLUMNS, not a copy, so writing into
     * either changes both.
     */
    public static final int[] ACTIONS = TradeViewModel.SORT_COLUMNS;

    public int touchX;
    public int touchY;
    public Listener listener;

    /** Performs a picked action. */
    public interface Controller {
        void perform(int action);
    }

    /** The screen that owns the menu. */
    public interface Host {
        Controller controller();
    }

    public static final class Listener {
        public final Host fragment;

        public Listener(Host fragment) {
            this.fragment = fragment;
        }
    }
}
