/*
 * Holds the line-style view found by id in a list row; the getClass call throws
 * NullPointerException at construction if the row lacks that view, and the adapter field is not
 * set here.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.indicators.LineStyleView;

public final class LineStyleViewHolder extends RecyclerView.ViewHolder {
    public ViewActionHandler adapter;
    public final LineStyleView lineStyleView;

    public LineStyleViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.line_style);
        findViewById.getClass();
        this.lineStyleView = (LineStyleView) findViewById;
    }
}
