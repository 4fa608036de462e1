/*
 * Builds or wraps the views of one popup menu row and keeps them as fields, so adapters can fill a
 * row without looking its views up again. A row is either built in code or wrapped by id around an
 * inflated layout. Both ways store the row as the root's tag, which obtain uses to reuse a
 * recycled view. The trailing mark icon is driven by setChecked, setIcon and setRowState.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.syronix.metatrader5.R;

/**
 * One row of a popup menu: a title, and an icon at the end that shows the row's mark (a check for
 * the chosen row, or an icon given by the caller). The row is kept as the root view's tag, so a
 * recycled root brings its row back.
 */
public final class PopupMenuRowView {
    public final View root;
    public final TextView titleView;
    public final ImageView iconView;
    /** The leading icon, hidden until a caller sets one. */
    public final ImageView icon;
    /** A second line under the title, hidden while it is empty. */
    public final TextView detail;

    public PopupMenuRowView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Padding is 16 dp turned into pixels and rounded: at density 2.0 the sides get 32 px and
        // the top and bottom 16 px.
        int padding = Math.round(context.getResources().getDisplayMetrics().density * 16.0f);
        layout.setPaddingRelative(padding, padding / 2, padding, padding / 2);
        icon = new ImageView(context);
        icon.setId(R.id.popup_menu_icon);
        icon.setVisibility(View.GONE);
        icon.setPaddingRelative(0, 0, padding, 0);
        layout.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setId(R.id.popup_menu_title);
        texts.addView(titleView);
        detail = new TextView(context);
        detail.setId(R.id.popup_menu_detail);
        detail.setVisibility(View.GONE);
        texts.addView(detail);
        // Zero width with weight 1 lets the text column take all the space left over, which pushes
        // the mark icon to the row's end.
        layout.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        iconView = new ImageView(context);
        iconView.setId(R.id.check);
        iconView.setVisibility(View.GONE);
        layout.addView(iconView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root = layout;
        // The tag is what lets obtain get this row back from a recycled root.
        root.setTag(this);
    }

    /**
     * A row over an inflated popup_menu_row layout.
     */
    public PopupMenuRowView(View root) {
        this.root = root;
        // These lookups rely on the inflated layout using the same ids that the code-built row
        // sets.
        this.titleView = root.findViewById(R.id.popup_menu_title);
        this.icon = root.findViewById(R.id.popup_menu_icon);
        this.detail = root.findViewById(R.id.popup_menu_detail);
        this.iconView = root.findViewById(R.id.check);
        root.setTag(this);
    }

    /**
     * The row of a recycled view, or a new row when there is none.
     */
    public static PopupMenuRowView obtain(View convertView, ViewGroup parent, Context context) {
        // A recycled view whose tag is not a row, or no view at all, gets a new row, and that
        // recycled view is not reused.
        if (convertView != null && convertView.getTag() instanceof PopupMenuRowView) {
            return (PopupMenuRowView) convertView.getTag();
        }
        // When context is null, parent must be non-null, since its context is used instead.
        return new PopupMenuRowView(context != null ? context : parent.getContext());
    }

    public static PopupMenuRowView from(View convertView, ViewGroup parent, Context context) {
        return obtain(convertView, parent, context);
    }

    public final void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * A checked row shows the check mark; an unchecked one shows no icon.
     */
    public final void setChecked(boolean checked) {
        if (checked) {
            // Checking goes through setIcon, so it also makes the mark visible.
            setIcon(R.drawable.ic_check_circle);
        } else {
            // Unchecking clears whatever icon was shown, including one a caller set with setIcon.
            iconView.setImageDrawable(null);
            iconView.setVisibility(View.GONE);
        }
    }

    public final void setIcon(int iconRes) {
        iconView.setImageResource(iconRes);
        iconView.setVisibility(View.VISIBLE);
    }

    public final void setVisibility(int visibility) {
        root.setVisibility(visibility);
    }

    /**
     * Shows the row's mark: null leaves the icon as it is, otherwise the row is marked checked or
     * not.
     */
    public final void setRowState(Boolean state) {
        if (state != null) {
            setChecked(state);
        }
    }
}
