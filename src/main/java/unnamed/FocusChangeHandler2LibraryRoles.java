package unnamed;

import android.view.View;

// Dead role of FocusChangeHandler2 moved out of it (decision 17): type 2, the focus listener of a
// copy of Material's clear-text end icon delegate (AnimationOwner), which nothing in the project
// constructs (no FocusChangeHandler2 is made with type 2). Kept out of the build. Moved verbatim,
// inside the method and switch it stood in, with the fields it reads declared as in
// FocusChangeHandler2.
final class FocusChangeHandler2LibraryRoles {
   byte type;
   Object target;

   public final void onFocusChange(View view, boolean hasFocus) {
      switch(this.type) {
      case 2:
         AnimationOwner animator = (AnimationOwner)this.target;
         animator.reset(animator.current());
         break;
      }
   }
}
