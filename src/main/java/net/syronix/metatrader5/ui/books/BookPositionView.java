/*
 * Wraps a close-by record row inflated from a layout. It forwards tag, redraw, alive and checked
 * state to the inner CloseByRecordView, which it looks up by id on every call. When that view is
 * missing, the forwarding methods do nothing and getTag returns null.
 */
package net.syronix.metatrader5.ui.books;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.trade.CloseByRecordView;

import unnamed.AttrResolver;
import unnamed.UiHelper;

public class BookPositionView extends FrameLayout {

    public BookPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.control_close_by_line, this);
    }

    public final void setDividerSelected(boolean selected) {
        final View divider = findViewById(R.id.divider);
        if (divider != null) {
            if (selected) {
                divider.setBackgroundResource(R.color.color_list_divider_selected);
            } else {
                // When unselected, the divider takes its color from the mt5ColorBorder theme
                // attribute, so it follows the theme. When selected, it uses a fixed color
                // resource.
                divider.setBackgroundColor(UiHelper.resolveTypedColor(getContext(),
                        AttrResolver.resolveAttribute(this, R.attr.mt5ColorBorder)));
            }
        }
    }

    @Override
    public Object getTag() {
        final View root = findViewById(R.id.close_by_record);
        return root == null ? null : root.getTag();
    }

    /**
     * Only the inner record is invalidated. super is not called, so this frame is not invalidated
     * here.
     */
    @Override
    public final void invalidate() {
        CloseByRecordView view = findViewById(R.id.close_by_record);
        if (view != null) {
            view.invalidate();
        }
    }

    public void setAlive(boolean isAlive) {
        CloseByRecordView view = findViewById(R.id.close_by_record);
        if (view != null) {
            view.setAlive(isAlive);
        }
    }

    public void setChecked(boolean checked) {
        CloseByRecordView view = findViewById(R.id.close_by_record);
        if (view != null) {
            view.setChecked(checked);
        }
    }

    @Override
    public void setTag(Object tag) {
        CloseByRecordView view = findViewById(R.id.close_by_record);
        if (view != null) {
            view.setTag(tag);
            // Giving the row any tag also makes its record checkable.
            view.setCheckable(true);
        }
    }

    /**
     * This constructor inflates nothing, so every lookup above finds no record and the forwarding
     * methods have no effect.
     */
    public BookPositionView(Context context) {
        super(context);
    }
}
