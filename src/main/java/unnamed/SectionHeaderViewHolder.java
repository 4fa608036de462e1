/*
 * Shows the title of a section header in a list. The title view is looked up once in the
 * constructor, and bind casts each item to SectionHeader to set its text.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import net.syronix.metatrader5.R;

public final class SectionHeaderViewHolder extends AsyncBindViewHolder {
    public final TextView sectionTitle;

    public SectionHeaderViewHolder(final View view) {
        super(view);
        final View viewById = view.findViewById(R.id.section_title);
        // getClass throws at construction when the layout has no section_title view, so the error
        // shows when the holder is made, not at the first bind.
        viewById.getClass();
        this.sectionTitle = (TextView)viewById;
    }

    @Override
    public final void bind(final ListItem list) {
        this.sectionTitle.setText(((SectionHeader)list).title);
    }
}
