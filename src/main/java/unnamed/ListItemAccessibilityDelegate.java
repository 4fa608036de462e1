/*
 * Exposes the clickable children of a list item's two reveal layouts as custom accessibility
 * actions, and routes those actions back as clicks. Each action uses the child's view id as its
 * action id, so performAccessibilityAction finds the child again by matching the action id against
 * view ids.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.listitem.ListItemLayout;
import com.google.android.material.listitem.ListItemRevealLayout;

public final class ListItemAccessibilityDelegate extends View.AccessibilityDelegate {
   public final ListItemLayout listItemLayout;

   public ListItemAccessibilityDelegate(ListItemLayout layout) {
      this.listItemLayout = layout;
   }

   public static void addAccessibilityActions(ListItemRevealLayout layout, d1 info) {
      if(layout != null) {
         for(int index = 0; index < layout.getChildCount(); ++index) {
            View child = layout.getChildAt(index);
            // A child becomes an action only if it is clickable, has a content description, is
            // enabled and is VISIBLE (0); hidden or disabled children are left out.
            if(child.isClickable()) {
               CharSequence description = child.getContentDescription();
               if(description != null) {
                  if(child.isEnabled()) {
                     if(child.getVisibility() == 0) {
                        ActionEntry action = new ActionEntry(child.getId(), child.getContentDescription());
                        info.b(action);
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Clicks the first child whose id equals the action id and returns that click's result; a null
    * layout or no match gives false.
    */
   public static boolean performClickOnId(ListItemRevealLayout layout, int id) {
      if(layout != null) {
         for(int index = 0; index < layout.getChildCount(); ++index) {
            View child = layout.getChildAt(index);
            if(child.getId() == id) {
               return child.performClick();
            }
         }
      }

      return false;
   }

   @Override
   public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
      super.onInitializeAccessibilityNodeInfo(view, info);
      d1 infoCompat = new d1(info);
      ListItemLayout layout = this.listItemLayout;
      // Null layouts are skipped inside the helper, so either side may be absent.
      addAccessibilityActions(layout.f, infoCompat);
      addAccessibilityActions(layout.g, infoCompat);
   }

   @Override
   public final boolean performAccessibilityAction(View view, int action, Bundle arguments) {
      ListItemLayout layout = this.listItemLayout;
      boolean handled;
      if(performClickOnId(layout.f, action)) {
         handled = true;
      } else {
         handled = performClickOnId(layout.g, action);
      }

      // Returns true when a child click handled the action, and super is then skipped; otherwise
      // the result of the default handling decides.
      return !handled && !super.performAccessibilityAction(view, action, arguments)?false:true;
   }
}
