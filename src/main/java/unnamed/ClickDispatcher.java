/*
 * Handles clicks on a chat profile sheet's buttons, where action picks which of the sheet's
 * optional callbacks runs. The callback runs before dismissal, and every branch dismisses the
 * sheet.
 */
package unnamed;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    public final byte action;
    public final ChatProfileSheet owner;

    public ClickDispatcher(ChatProfileSheet owner, byte action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        byte b = action;
        ChatProfileSheet sheet = owner;

        switch(b) {
            // Action 0 runs no callback and only dismisses.
            case 0:
                sheet.dismiss();
                break;

            // Actions 1 and 2 behave the same: both run profileActions.
            case 1:
                SheetAction actions = sheet.profileActions;
                // A null callback is skipped, but the sheet is still dismissed.
                if (actions != null) {
                    actions.run();
                }
                sheet.dismiss();
                break;

            case 2:
                SheetAction actions1 = sheet.profileActions;
                if (actions1 != null) {
                    actions1.run();
                }
                sheet.dismiss();
                break;

            case 3:
                SheetAction actions2 = sheet.contactActionsB;
                if (actions2 != null) {
                    actions2.run();
                }
                sheet.dismiss();
                break;

            case 4:
                SheetAction actions3 = sheet.contactActionsC;
                if (actions3 != null) {
                    actions3.run();
                }
                sheet.dismiss();
                break;

            // Every action value outside 0 to 4 lands here and runs contactActionsA.
            default:
                SheetAction actions4 = sheet.contactActionsA;
                if (actions4 != null) {
                    actions4.run();
                }
                sheet.dismiss();
                break;
        }
    }
}
