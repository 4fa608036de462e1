/*
 * Base view holder for list rows that bind against a SelectionListener3. It also offers a helper
 * that builds a bottom-border drawable from a view's resources and theme.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import net.syronix.metatrader5.R;

public abstract class UnderlineItemHolder extends RecyclerView.ViewHolder {
    public UnderlineItemHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(SelectionListener3 selectionListener);

    /**
     * Width and height come from dimension resources in pixels, and the color from the
     * mt5ColorBorder theme attribute resolved against the view. A null view fails at once in
     * requireNonNull.
     */
    public static BottomBorderDrawable createUnderline(View view) {
        Objects.requireNonNull(view);
        Resources resources = view.getResources();
        int lineWidth = resources.getDimensionPixelSize(R.dimen.underline_line_width);
        int lineHeight = resources.getDimensionPixelSize(R.dimen.underline_line_height);
        android.util.TypedValue colorResId = AttrResolver.resolveAttribute(view, R.attr.mt5ColorBorder);

        return new BottomBorderDrawable(UiHelper.resolveTypedColor(view.getContext(), colorResId), lineWidth, lineHeight);
    }
}
