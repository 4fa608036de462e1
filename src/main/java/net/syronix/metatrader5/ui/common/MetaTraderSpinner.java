/*
 * Draws a spinner with a thin underline, a short tick at its left end and a dropdown drawable in
 * the bottom-right corner, on top of what Spinner itself draws. The paint and drawable are created
 * once in init from resources, and each onDraw converts dp sizes to pixels and places the
 * decorations from the current width and height. The nested TitleAdapter writes a title into the
 * param_hint view of each closed item view it builds. setError looks up the same param_hint view
 * when the selected view is not a TextView, so both expect item layouts that contain it.
 */
package net.syronix.metatrader5.ui.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import net.syronix.metatrader5.R;
import unnamed.DisplayUtils2;

public class MetaTraderSpinner extends Spinner {

    private Paint underlinePaint;
    private Drawable spinnerDrawable;

    @SuppressWarnings("unused")
    public MetaTraderSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressWarnings("unused")
    public MetaTraderSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs after the super constructor in both constructors; when resources are null it returns
     * before creating either field, so both stay null.
     */
    private void init() {
        Resources resources = getResources();
        if (resources == null)
            return;
        underlinePaint = new Paint();
        spinnerDrawable = resources.getDrawable(R.drawable.param_spinner);
        underlinePaint.setColor(resources.getColor(R.color.controls_underline));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Anchors the drawable by its minimum size so its right and bottom edges meet the view's
        // edges, e.g. a 200x48 px view with a 24x24 drawable gives origin (176, 24).
        int spinnerDrawableX = getWidth() - spinnerDrawable.getMinimumWidth();
        int spinnerDrawableY = getHeight() - spinnerDrawable.getMinimumHeight();

        float underlineHeight = DisplayUtils2.dpToPx(1f, getResources());
        float underlineMarkHeight = DisplayUtils2.dpToPx(6f, getResources());
        underlinePaint.setStrokeWidth(DisplayUtils2.dpToPx(1f, getResources()));

        // The line is centred half a stroke above the bottom edge so the whole 1 dp stroke stays
        // inside the view rather than being half clipped.
        canvas.drawLine(0, getHeight() - underlineHeight / 2, getWidth(),
                getHeight() - underlineHeight / 2, underlinePaint);
        // A vertical tick 6 dp tall rising from the bottom-left corner, shifted right by half a
        // stroke for the same reason.
        canvas.drawLine(underlineHeight / 2, getHeight() - underlineMarkHeight,
                underlineHeight / 2, getHeight(), underlinePaint);

        if (spinnerDrawable != null) {
            spinnerDrawable.setBounds(spinnerDrawableX, spinnerDrawableY,
                                      spinnerDrawableX + spinnerDrawable.getMinimumWidth(),
                                      spinnerDrawableY + spinnerDrawable.getMinimumHeight());
            spinnerDrawable.draw(canvas);
        }
    }

    /**
     * Selects a position from code, without the selection animation; the item-selected listener
     * hears of it as of any selection.
     */
    public void setSelectionInternal(int position) {
        setSelection(position, false);
    }

    /**
     * Shows an error (null clears it) on the closed view: on its text when it is a TextView,
     * otherwise on its title (param_hint).
     */
    public void setError(CharSequence error) {
        View selected = getSelectedView();
        TextView text = selected instanceof TextView ? (TextView) selected
                : selected != null ? (TextView) selected.findViewById(R.id.param_hint) : null;
        if (text != null)
            text.setError(error);
    }

    /**
     * Adapter whose closed view shows a title (param_hint) above the selected item.
     */
    public static class TitleAdapter<T> extends ArrayAdapter<T> {
        private CharSequence title;

        public TitleAdapter(Context context, int resource, int textViewResourceId) {
            super(context, resource, textViewResourceId);
        }

        /**
         * The string is resolved now, and notifyDataSetChanged makes views already shown rebuild
         * with the new title.
         */
        public void setTitle(int titleRes) {
            title = getContext().getString(titleRes);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // Item layouts without a param_hint view are returned unchanged.
            TextView hint = view.findViewById(R.id.param_hint);
            if (hint != null)
                hint.setText(title);
            return view;
        }
    }
}
