/*
 * Dispatches a focus change to one of several behaviours, picked by the type byte given at
 * construction. Each branch casts the shared target to the type it expects. The branches toggle a
 * chat toolbar's search mode, hide the soft keyboard when focus leaves a chat screen, a group of
 * fields or a search view, or move the caret to the end of a field. The remaining branch commits
 * an edited trade text into the trade dialog state.
 */
package unnamed;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.material.search.SearchView;

import net.syronix.channels.ChatFragmentOld;
import net.syronix.metatrader5.R;

public final class FocusChangeHandler2 implements View.OnFocusChangeListener {
   public final byte type;
   public final Object target;

   public FocusChangeHandler2(Object target, byte type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      switch(this.type) {
      case 0:
         ChatToolbar toolbar = (ChatToolbar)this.target;
         // Flips on every focus change, gained or lost. Gaining focus opens search with the close
         // icon, and the following loss closes it and hides the keyboard.
         toolbar.searchActive = !toolbar.searchActive;
         toolbar.searchIcon.setImageResource(toolbar.searchActive?R.drawable.ic_close_button:R.drawable.ic_search);
         if(!toolbar.searchActive) {
            Window window = toolbar.activity.getWindow();
            View rootView = toolbar.rootView;
            // The keyboard is hidden only when search closes and the root view is attached. 8 is
            // WindowInsetsCompat.Type.ime().
            if(rootView.isAttachedToWindow()) {
               new WindowInsetsControllerCompat(window, rootView).hide(8);
            }
         }

         // The callback receives the new search state after the icon and keyboard have been
         // updated.
         Function1 callback = toolbar.firstCallback;
         if(callback != null) {
            callback.invoke(toolbar.searchActive);
         }
         break;
      case 1:
         ChatFragmentOld chatFragment = (ChatFragmentOld)this.target;
         // Only focus loss hides the keyboard; gaining focus does nothing here.
         if(!hasFocus) {
            chatFragment.hideKeyboard(view);
         }
         break;
      case 3:
         EditText editText = (EditText)this.target;
         if(hasFocus) {
            // Places the caret after the last character, for example at index 12 for a
            // 12-character text.
            editText.setSelection(editText.getText().length());
         }
         break;
      case 4:
         EditText[] fields = (EditText[])this.target;

         // If focus moved to another field of the same group, the keyboard stays up; it is hidden
         // only when none of them holds focus. Returning here also skips the break.
         for(EditText field : fields) {
            if(field.hasFocus()) {
               return;
            }
         }

         InputMethodManager inputMethodManager = view.getContext().getSystemService(InputMethodManager.class);
         if(inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
         }
         break;
      case 6:
         SearchView searchView = (SearchView)this.target;
         if(!hasFocus) {
            // When the search view uses the window insets controller and the view has one, the
            // keyboard is hidden through it and the InputMethodManager fallback is skipped.
            if(searchView.isUseWindowInsetsController()) {
               WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(view);
               if(controller != null) {
                  controller.hide(8);
                  return;
               }
            }

            // Reached when the search view does not use the insets controller or no controller is
            // found for the view.
            InputMethodManager manager = view.getContext().getSystemService(InputMethodManager.class);
            if(manager != null) {
               manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
         }
         break;
      default:
         // Handles type 2, type 5 and any other byte not listed above.
         TradeActionHandler handler = (TradeActionHandler)this.target;
         if(!hasFocus) {
            TradeController controller = handler.controller;
            String text = handler.input.getText().toString();
            // These calls throw NullPointerException when the controller or the text is null.
            controller.getClass();
            text.getClass();

            VersionState stateFlow = controller.state;
            Object existingVal;
            TradeDialogState update;
            // Read, copy, compareAndSet loop: if another writer changes the state between getValue
            // and compareAndSet, the copy is rebuilt from the newer value so that change is not
            // overwritten.
            do {
               existingVal = stateFlow.getValue();
               // The text passed to copy is cut to its first 30 characters. A 45-character entry
               // keeps characters 0 to 29, and a shorter one is kept whole.
               update = TradeDialogState.copy(
                     (TradeDialogState)existingVal,
                     0L,
                     null,
                     null,
                     null,
                     0,
                     0.0D,
                     0.0D,
                     0.0D,
                     null,
                     null,
                     null,
                     null,
                     null,
                     0L,
                     0L,
                     0L,
                     0L,
                     0,
                     null,
                     0L,
                     0L,
                     0.0D,
                     0.0D,
                     0.0D,
                     0.0D,
                     0.0D,
                     0.0D,
                     0.0D,
                     0,
                     0.0D,
                     0,
                     0.0D,
                     0.0D,
                     null,
                     null,
                     null,
                     null,
                     0,
                     0,
                     false,
                     false,
                     0.0D,
                     0.0D,
                     null,
                     null,
                     0,
                     null,
                     null,
                     null,
                     null,
                     StringsKt.take(text, 30),
                     null,
                     null,
                     0L,
                     null,
                     null,
                     0,
                     null,
                     null,
                     null,
                     null,
                     false,
                     null,
                     false,
                     false,
                     false,
                     false,
                     false,
                     -1,
                     -524289,
                     63
               );
            } while(!stateFlow.compareAndSet(existingVal, update));

            // The pending flag is cleared and the handler refreshed only after the new state has
            // been stored.
            handler.pending = false;
            handler.update(true);
         }
         break;
      }

   }
}
