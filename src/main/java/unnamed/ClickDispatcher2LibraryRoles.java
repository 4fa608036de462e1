package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

// Dead roles of ClickDispatcher2 moved out of it (decision 17): kind 21, a copy of Material's
// clear-text end icon (AnimationOwner: the text field is cleared and the icon state updated), and
// kind 22, a copy of Material's exposed-dropdown end icon (de1.t toggles the dropdown; its only
// constructor, ExposedDropdownMenuDelegate, is kept out). Nothing in the project constructs these
// kinds. Kept out of the build. Moved verbatim, inside the method and switch they stood in, with
// the fields, locals and imports they read declared as in ClickDispatcher2.
final class ClickDispatcher2LibraryRoles {
    byte kind;
    Object target;

    public final void onClick(View view) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 21:
                AnimationOwner animationOwner = (AnimationOwner) obj;
                EditText editText = animationOwner.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    // Focus moves to the field only if the clicked view held it. This happens
                    // before the text is cleared.
                    if (view.hasFocus()) {
                        animationOwner.editText.requestFocus();
                    }
                    if (text != null) {
                        text.clear();
                    }
                    // updateState runs after the clear so that it sees the empty text.
                    animationOwner.updateState();
                    return;
                }
                return;
            case 22:
                ((de1) obj).t();
                return;
        }
    }
}
