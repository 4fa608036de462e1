/*
 * Array adapter for a MaterialAutoCompleteTextView dropdown that gives a background only to the
 * row whose text equals the field's current text. updateTints builds two color state lists from
 * the field's m and l values, and getView reuses them for every row, wrapping the matching row's
 * color in a ripple.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.focus.FocusRingDrawable;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

/**
 * Adapter for the dropdown list of a {@link MaterialAutoCompleteTextView} that
 * highlights the item matching the field's current text.
 *
 * <p>The matching item gets a colored background, tinted per hovered and selected
 * state and wrapped in a ripple with a focus ring, based on the colors configured
 * in the associated field. Other items get no background.
 *
 * <p>Tint colors are calculated when constructing the adapter.
 */
public final class TintedDropdownAdapter extends ArrayAdapter<String> {

    public final MaterialAutoCompleteTextView autoCompleteView;
    public ColorStateList rippleTint;
    public ColorStateList textTint;

    public TintedDropdownAdapter(MaterialAutoCompleteTextView autoCompleteView, Context context,
                                 int layoutResId, String[] items) {
        super(context, layoutResId, items);
        this.autoCompleteView = autoCompleteView;

        updateTints();
    }

    /**
     * getView only reads these cached lists, so later changes to the field's m or l take effect
     * only after this method runs again.
     */
    public final void updateTints() {
        // Pressed rows get m's pressed color and every other state gets 0, a fully transparent
        // color; when m is null there is no ripple at all.
        rippleTint = autoCompleteView.m != null
                ? new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{}
                },
                new int[]{
                        autoCompleteView.m.getColorForState(new int[]{android.R.attr.state_pressed}, 0),
                        0
                })
                : null;


        // ColorStateList uses the first set that matches, so a row that is selected and hovered
        // but not pressed gets the selected color, and the empty set falls back to l. A negative
        // attribute means that state must be absent.
        textTint = (autoCompleteView.l == 0 || autoCompleteView.m == null)
                ? null
                : new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected, -android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_hovered, -android.R.attr.state_pressed},
                        new int[]{}
                },
                new int[]{
                        XyzConverter.withAlpha(autoCompleteView.m.getColorForState(new int[]{android.R.attr.state_selected, -android.R.attr.state_pressed}, 0), autoCompleteView.l),
                        XyzConverter.withAlpha(autoCompleteView.m.getColorForState(new int[]{android.R.attr.state_hovered, -android.R.attr.state_pressed}, 0), autoCompleteView.l),
                        autoCompleteView.l
                });
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        var item = super.getView(position, convertView, parent);

        if (item instanceof TextView textItem) {
            // Non-matching rows get a null background, which also clears any background left on a
            // recycled convertView.
            Drawable background = autoCompleteView.getText().toString().contentEquals(textItem.getText())
                    && autoCompleteView.l != 0
                    ? new ColorDrawable(autoCompleteView.l)
                    : null;

            // A non-null rippleTint implies m is non-null, and a background exists only when l is
            // non-zero, so textTint is never null here.
            if (background != null && rippleTint != null) {
                background.setTintList(textTint);

                var ripple = new RippleDrawable(rippleTint, background, null);

                var focusRing = FocusRingDrawable.f(getContext(), ripple, null);
                // The background becomes the ripple whether or not f returns null; only the copy
                // of g is skipped.
                if (focusRing != null) {
                    focusRing.o.x = autoCompleteView.g;
                }

                background = ripple;
            }

            textItem.setBackground(background);
        }
        return item;
    }

}
