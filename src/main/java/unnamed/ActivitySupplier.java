/*
 * Supplies a value from a MetaTraderBaseActivity; the type byte fixed at construction picks which
 * of the activity's three creation methods invoke calls.
 */
package unnamed;

import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;

public final class ActivitySupplier implements Action {
    public final byte type;
    public final MetaTraderBaseActivity activity;


    public ActivitySupplier(MetaTraderBaseActivity metaTraderBaseActivity, byte b) {
        this.type = b;
        this.activity = metaTraderBaseActivity;
    }

    @Override
    public final Object invoke() {
        byte b = this.type;
        MetaTraderBaseActivity metaTraderBaseActivity = this.activity;
        // Type 0 gives the primary value, 1 the secondary, and every other byte the fallback.
        switch (b) {
            case 0:
                return metaTraderBaseActivity.createPrimaryValue();
            case 1:
                return metaTraderBaseActivity.createSecondaryValue();
            default:
                return metaTraderBaseActivity.createFallbackValue();
        }
    }
}
