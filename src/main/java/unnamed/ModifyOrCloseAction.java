/*
 * An Action whose invoke tells the header view's presenter to close with either MODIFY or CLOSE.
 * The choice depends on closeOnly and on the ordinal of the dialog state's action. Ordinals not
 * listed in the switches cause no call, and every path returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;

/**
 * Deferred action that performs a close or modify operation.
 */
public final class ModifyOrCloseAction implements Action {
    /**
     * The value 0 selects the MODIFY branch; any other value selects the CLOSE branch.
     */
    public final byte closeOnly; // 0 = modify, otherwise close
    public final TradeDialogState dialogState;
    public final TradeDialogHeaderView headerView;

    public ModifyOrCloseAction(TradeDialogState dialogState, TradeDialogHeaderView headerView, byte closeOnly) {
        this.closeOnly = closeOnly;
        this.dialogState = dialogState;
        this.headerView = headerView;
    }

    @Override
    public Object invoke() {
        Unit unit = Unit.INSTANCE;
        TradeDialogHeaderView headerView = this.headerView;
        TradeDialogState dialogState = this.dialogState;

        switch (closeOnly) {
            case 0: {
                TradeController controller = headerView.presenter;
                // The match is by enum ordinal, so ordinals 11 through 14 send MODIFY. Reordering
                // that enum's constants changes which actions match.
                switch (dialogState.action.ordinal()) {
                    case 13:
                    case 14:
                        controller.notifyClose(OrderAction.MODIFY);
                        break;
                    case 11:
                    case 12:
                        controller.notifyClose(OrderAction.MODIFY);
                        break;
                }
                return unit;
            }
            default: {
                TradeController controller = headerView.presenter;
                // Here ordinals 11, 12 and 15 send CLOSE, while 13 and 14 send nothing in this
                // branch.
                switch (dialogState.action.ordinal()) {
                    case 15:
                        controller.notifyClose(OrderAction.CLOSE);
                        break;
                    case 11:
                    case 12:
                        controller.notifyClose(OrderAction.CLOSE);
                        break;
                }
                return unit;
            }
        }
    }
}
