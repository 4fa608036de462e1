package unnamed;

import android.view.View;

// Role of ViewClickHandler from another version of the program (decision 22), moved out of it
// verbatim: kind 6 runs the `action` of an ActionHost, which exists nowhere, as a Runnable, while
// the present Action is Kotlin's Function0 (no run()). Nothing constructs kind 6. Kept out of the
// build. It stands in onClick and its switch again, with the fields and locals it reads declared as
// in ViewClickHandler.
final class ViewClickHandlerOtherVersionRoles {
    byte kind;
    Object target;

// from onClick
    public final void onClick(final View view) {
        final byte kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            case 6: {
                final Action action = ((ActionHost) target).action;
                if (action != null) {
                    action.run();
                }
                return;
            }
        }
    }
}
