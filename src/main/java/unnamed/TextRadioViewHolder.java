/*
 * RecyclerView row holder for a title and a radio button; both fields start null and are assigned
 * outside this class.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

public final class TextRadioViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public TextView title;
    public RadioButton radioButton;

    public TextRadioViewHolder(View view) {
        super(view);
    }
}
