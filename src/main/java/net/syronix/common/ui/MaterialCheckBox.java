/*
 * A checkbox that starts with the white button drawable and a minimum width of 32 dp, and
 * setDarkTheme switches between the black and white drawables. Typeface requests look up a face
 * from RobotoTypefaces for the given style first.
 */
package net.syronix.common.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.common.RobotoTypefaces;

import unnamed.DisplayUtils;

public class MaterialCheckBox extends CheckBox
{
    public MaterialCheckBox(Context context)
    {
        this(context, null);
    }

    public MaterialCheckBox(Context context, AttributeSet attrs)
    {
        // Uses the platform checkbox style attribute as the default, so theme styling for plain
        // CheckBoxes also applies here.
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public MaterialCheckBox(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        applyDefaults();
    }

    private void applyDefaults()
    {
        setDarkTheme(false);
        // 32 dp is converted to pixels for the screen density and cut to an int.
        setMinimumWidth((int)DisplayUtils.dpToPx(32));
    }

    public void setDarkTheme(boolean isDark)
    {
        if (isDark)
        {
            setButtonDrawable(R.drawable.material_checkbox_black);
        }
        else
        {
            setButtonDrawable(R.drawable.material_checkbox_white);
        }
    }

    @Override
    public void setTypeface(Typeface customFont, int fontStyle) {
        // A typeface from RobotoTypefaces for this style wins and is applied as-is; otherwise the
        // passed font and style go to CheckBox.
        Typeface tf = RobotoTypefaces.getTypeface(fontStyle, getContext());
        if (tf != null) {
            super.setTypeface(tf);
        } else {
            super.setTypeface(customFont, fontStyle);
        }
    }
}
