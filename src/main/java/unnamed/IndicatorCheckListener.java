/*
 * Checked-change listener that toggles the selection of item index on an indicator-levels
 * fragment. For type 0 the target is the IndicatorLevelsFragment itself; for any other type it is
 * an ObjectLevelsAdapter, whose fragment receives the toggle.
 */
package unnamed;

import android.widget.CompoundButton;

import net.syronix.metatrader5.ui.indicators.IndicatorLevelsFragment;

public final class IndicatorCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final byte type;
    public final Object target;
    public final int index;

    public IndicatorCheckListener(final Object target, final int index, final byte type) {
        this.type = type;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        // The cast depends on type, so a target of the wrong class for its type throws
        // ClassCastException.
        switch (this.type){
            case 0:{
                ((IndicatorLevelsFragment) this.target).toggleItemSelection(this.index);
            }
            break;
            default:{
                ((ObjectLevelsAdapter)this.target).fragment.toggleItemSelection(this.index);
            }
            break;
        }
    }
}
