/*
 * Widget that keeps an ordered array of child widgets, starting with room for four and doubling
 * when full. copyFrom rebuilds the children by looking up each source child in the given map.
 * collectDependents registers every child with the layout system before gathering their
 * dependencies.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class WidgetGroup extends Widget {
   public Widget[] children = new Widget[4];
   public int childCount = 0;

   public void reset() {
   }

   @Override
   public void copyFrom(Widget source, HashMap map) {
      super.copyFrom(source, map);
      WidgetGroup group = (WidgetGroup) source;
      // Resetting the count drops the old children. Children whose map lookup returns null are
      // skipped by addChild, so the copy can end up with fewer children.
      this.childCount = 0;
      int count = group.childCount;

      for (int index = 0; index < count; ++index) {
         this.addChild((Widget) map.get(group.children[index]));
      }

   }

   public final void addChild(Widget child) {
      // Adding the group to itself or adding null is ignored; adding the same child twice is
      // allowed.
      if (child != this) {
         if (child != null) {
            int required = this.childCount + 1;
            Widget[] current = this.children;
            // A full array doubles, so adding a fifth child grows it from 4 slots to 8.
            if (required > current.length) {
               this.children = (Widget[]) Arrays.copyOf(current, current.length * 2);
            }

            current = this.children;
            int count = this.childCount;
            current[count] = child;
            this.childCount = count + 1;
         }
      }
   }

   public final void collectDependents(int direction, LayoutSystem system, ArrayList list) {
      int index = 0;
      // Every child joins system.widgets, once at most, before any dependency is collected.
      for (int i = 0; i < this.childCount; i++) {
         Widget child = this.children[i];
         ArrayList widgets = system.widgets;
         if (!widgets.contains(child)) {
            widgets.add(child);
         }
      }

      for (; index < this.childCount; index++) {
         WidgetDependencies.add(this.children[index], direction, list, system);
      }

   }
}
