/*
 * Holds a row's binding and its item together, so a click can reach binding.listener with this
 * item; the holder only stores the pair and calls nothing itself.
 */
package unnamed;

/**
 * A list row bound through data binding to one item: the binding's listener is told when the
 * row's item is clicked.
 */
public final class BoundItemHolder {
    public final Binding binding;
    public final Object item;

    public BoundItemHolder(Binding binding, Object item) {
        this.binding = binding;
        this.item = item;
    }

    /** Told of a click on a row's item. */
    public interface OnItemClick {
        void onItemClick(Object item);
    }

    /** The row's binding; listener is the binding's listener variable, null until set. */
    public static final class Binding {
        public OnItemClick listener;
    }
}
