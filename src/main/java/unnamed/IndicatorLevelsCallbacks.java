/*
 * Both listener methods first store the new value as the fragment's default and then reapply the
 * default style to the current indicator info. A change made while indicatorInfo is null is
 * therefore only stored.
 */
package unnamed;

import net.syronix.metatrader5.ui.indicators.IndicatorLevelsFragment;

/**
 * Style and width set on the indicator levels screen's line style view become the default for
 * new levels and are applied to every existing level.
 */
public final class IndicatorLevelsCallbacks implements IntListener, LineStyleListener {
    public final IndicatorLevelsFragment fragment;

    public IndicatorLevelsCallbacks(IndicatorLevelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onWidthChanged(int value) {
        fragment.defaultWidth = value;
        if (fragment.indicatorInfo != null) {
            fragment.applyDefaultStyle(fragment.indicatorInfo);
        }
    }

    /**
     * onValue carries the line style, not a width.
     */
    @Override
    public final void onValue(int value) {
        fragment.defaultStyle = value;
        if (fragment.indicatorInfo != null) {
            fragment.applyDefaultStyle(fragment.indicatorInfo);
        }
    }
}
