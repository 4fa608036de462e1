/*
 * RecyclerView holder that looks up a file row's thumbnail, delete button and name views once,
 * when the row is created, so binding can reuse them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import net.syronix.metatrader5.R;

public final class FileViewHolder
extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final ImageButton deleteButton;
    public final TextView fileName;

    public FileViewHolder(View view) {
        super(view);
        // Any id missing from the row layout leaves its field null.
        this.thumbnail = (ImageView)view.findViewById(R.id.thumbnail);
        this.deleteButton = (ImageButton)view.findViewById(R.id.delete_button);
        this.fileName = (TextView)view.findViewById(R.id.file_name);
    }
}
