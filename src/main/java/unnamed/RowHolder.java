/*
 * Looks up a list row's views once, at construction: the platform text1, text2, icon1 and icon2
 * ids plus the app's edit_query icon.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.syronix.metatrader5.R;

public final class RowHolder {
    public final ImageView icon;
    public final ImageView secondaryIcon;
    public final TextView subtitle;
    public final TextView title;
    public final ImageView editIcon;

    public RowHolder(View view) {
        // findViewById returns null for an id that is not in the layout, so any of these fields
        // may be null.
        title = view.findViewById(android.R.id.text1);
        subtitle = view.findViewById(android.R.id.text2);
        icon = view.findViewById(android.R.id.icon1);
        secondaryIcon = view.findViewById(android.R.id.icon2);
        editIcon = view.findViewById(R.id.edit_query);
    }
}
