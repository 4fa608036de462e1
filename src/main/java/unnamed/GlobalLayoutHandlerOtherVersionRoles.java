package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import net.syronix.metatrader5.ui.chat.ChatLoginDialog;
import net.syronix.metatrader5.R;

// Role of GlobalLayoutHandler from another version of the program (decision 22), moved out of it
// verbatim: kind 5 is built on another ChatLoginDialog (loginMode, primaryInputLayout/
// secondaryInputLayout, J0, contentView, a static getInputPosition and a shared layoutListener); the
// present ChatLoginDialog hides its logo with its own listener, and nothing constructs kind 5. Kept
// out of the build. It stands in onGlobalLayout's switch, with the fields it reads, as in
// GlobalLayoutHandler.
final class GlobalLayoutHandlerOtherVersionRoles {
    byte kind;
    Object target;

    public final void onGlobalLayout() {
        switch (this.kind) {

            case 5:
                ChatLoginDialog chatLoginDialog = (ChatLoginDialog) this.target;
                TextInputLayout textInputLayout = chatLoginDialog.loginMode == 2 ? chatLoginDialog.secondaryInputLayout : chatLoginDialog.primaryInputLayout;
                try {
                    View view2 = chatLoginDialog.J0;
                    if (view2 != null) {
                        View logo = view2.findViewById(R.id.logo);
                        int inputPosition = ChatLoginDialog.getInputPosition(textInputLayout);
                        int height2 = (int) (view2.getHeight() * 0.6d);
                        if (height2 != 0) {
                            if (chatLoginDialog.layoutListener != null) {
                                chatLoginDialog.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(chatLoginDialog.layoutListener);
                            }
                            // hide the logo when the input lies below 60% of the view height
                            if (inputPosition > height2) {
                                View title = view2.findViewById(R.id.title);
                                logo.setVisibility(8);
                                title.setPadding(0, 0, 0, 0);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                } catch (NullPointerException | IllegalStateException ignored) {
                    return;
                }
        }
    }
}
