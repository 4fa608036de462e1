package unnamed;

import android.view.View;

public abstract class BindableViewHolder extends androidx.recyclerview.widget.o {

    public BindableViewHolder(View view) {
        super(view);
    }

    /**
     * Subclasses fill their views from the given item.
     */
    public abstract void bind(BindableItem item);
}
