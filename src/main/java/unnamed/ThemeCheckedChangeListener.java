/*
 * Maps the checked radio button of the theme dialog to a ChartStyle in the view model's
 * themeState.
 */
package unnamed;

import android.widget.RadioGroup;

import net.syronix.metatrader5.R;

/**
 * Puts the colour theme that the dialog's radio buttons show into the view model.
 */
public final class ThemeCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final ThemeDialogFragment fragment;

    public ThemeCheckedChangeListener(ThemeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other ID, including -1 when the group is cleared, leaves the state as it was.
        if (checkedId == R.id.theme_blue) {
            fragment.getViewModel().themeState.setValue(ChartStyle.BLUE);
        } else if (checkedId == R.id.theme_classic) {
            fragment.getViewModel().themeState.setValue(ChartStyle.CLASSIC);
        }
    }
}
