package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import com.google.android.material.button.MaterialButtonGroup;

// Dead cases 3 and 10 of ActionClickListener4.onClick moved out of it, lines unchanged and in
// their order, with the fields, locals and imports they read declared as in ActionClickListener4:
// copies of Material internals (MaterialButtonGroup overflow menu, TextInputLayout password
// toggle) that nothing in the project constructs. Kept out of the build.
// Also moved: the constructor of kind 8 and case 8, over the copy of androidx.navigation's
// NavController (NavigationController) internals; nothing in the project constructs kind 8.
final class ActionClickListener4LibraryRoles {
    Object target;
    byte mode;

    public ActionClickListener4LibraryRoles(NavigationController navigationController, TaggedDelegate delegate) {
        this.mode = (byte) 8;
        this.target = navigationController;
    }

    void onClick() {
        byte currentMode = this.mode;
        Object owner = this.target;
        switch (currentMode) {
            case 3:
                MaterialButtonGroup materialButtonGroup = (MaterialButtonGroup) owner;
                Object groupTag = MaterialButtonGroup.t;
                materialButtonGroup.l();
                PopupHelper popupHelper = (PopupHelper) materialButtonGroup.n.c_2;
                if (popupHelper.isShowing()) {
                    return;
                }
                if (popupHelper.anchorView == null) {
                    Logger2.fail("MenuPopupHelper cannot be used without an anchor");
                    return;
                } else {
                    popupHelper.showPopup(0, 0, false, false);
                    return;
                }
            case 10:
                ConsumerDispatcher toggleDelegate = (ConsumerDispatcher) owner;
                TextView textView = toggleDelegate.editText;
                if (textView != null) {
                    int selectionEnd = textView.getSelectionEnd();
                    boolean masked = true;
                    if (toggleDelegate.editText == null || !(toggleDelegate.editText.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        masked = false;
                    }
                    TextView textView2 = toggleDelegate.editText;
                    textView2.setTransformationMethod(masked ? null : PasswordTransformationMethod.getInstance());
                    if (selectionEnd >= 0) {
                        toggleDelegate.editText.setSelection(selectionEnd);
                    }
                    toggleDelegate.refreshIconState();
                    return;
                }
                return;
            case 8:
                NavigationController navigationController = (NavigationController) owner;
                navigationController.state.reset();
                navigationController.update();
                return;
        }
    }
}
