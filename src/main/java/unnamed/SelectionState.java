package unnamed;

public final class SelectionState {
    public final int position;
    public boolean selected;
    public final boolean enabled;

    public SelectionState(int position, boolean enabled, boolean selected) {
        // selected can change later; position and enabled are fixed at construction.
        super();
        this.position = position;
        this.enabled = enabled;
        this.selected = selected;
    }

}
