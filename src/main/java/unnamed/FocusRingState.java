/*
 * Shareable constant state for FocusRingDrawable. newDrawable builds a drawable around this state,
 * and the copy constructor gives a drawable its own copy of the values. Numeric style fields start
 * at Integer.MIN_VALUE or NaN until assigned.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.Arrays;

public final class FocusRingState extends Drawable.ConstantState {
   /**
    * Optional state of a wrapped drawable; only its changing configurations are read here, and a
    * copy shares the same reference.
    */
   public Drawable.ConstantState wrappedState;
   public int changingConfigurations = 0;
   public boolean hasOuterStroke = false;
   public int innerColor = Integer.MIN_VALUE;
   public boolean hasInnerStroke = false;
   public int strokeColor = Integer.MIN_VALUE;
   public int strokeWidth = Integer.MIN_VALUE;
   public int innerStrokeWidth = Integer.MIN_VALUE;
   public int outerStrokeWidth = Integer.MIN_VALUE;
   public float innerRadius = Float.NaN;
   public int outerColor = Integer.MIN_VALUE;
   public float outerRadius = Float.NaN;
   public int cornerColor = Integer.MIN_VALUE;
   public float cornerSize = Float.NaN;
   public int glowColor = Integer.MIN_VALUE;
   public float glowRadius = Float.NaN;
   public int glowWidth = Integer.MIN_VALUE;
   public float glowAlpha = Float.NaN;
   public int shadowColor = Integer.MIN_VALUE;
   public int shadowRadius = Integer.MIN_VALUE;
   public int shadowWidth = Integer.MIN_VALUE;
   public Rect padding = null;
   public ShapeModel shapeModel = null;
   /**
    * Replaced by a copy in the copy constructor, so changing one state's array leaves the source
    * untouched.
    */
   public int[] stateSet = FocusRingDrawable.q;

   public FocusRingState(FocusRingState state) {
      // A null source leaves every field at its default.
      if(state != null) {
         this.wrappedState = state.wrappedState;
         this.changingConfigurations = state.changingConfigurations;
         this.hasOuterStroke = state.hasOuterStroke;
         this.innerColor = state.innerColor;
         this.hasInnerStroke = state.hasInnerStroke;
         this.strokeColor = state.strokeColor;
         this.strokeWidth = state.strokeWidth;
         this.innerStrokeWidth = state.innerStrokeWidth;
         this.outerStrokeWidth = state.outerStrokeWidth;
         this.innerRadius = state.innerRadius;
         this.outerColor = state.outerColor;
         this.outerRadius = state.outerRadius;
         this.cornerColor = state.cornerColor;
         this.cornerSize = state.cornerSize;
         this.glowColor = state.glowColor;
         this.glowRadius = state.glowRadius;
         this.glowWidth = state.glowWidth;
         this.glowAlpha = state.glowAlpha;
         this.shadowColor = state.shadowColor;
         this.shadowRadius = state.shadowRadius;
         this.shadowWidth = state.shadowWidth;
         ShapeModel sourceShape = state.shapeModel;
         // shape models are copied so the new state does not share a mutable instance
         if(sourceShape instanceof ShapeAppearanceModel) {
            this.shapeModel = ((ShapeAppearanceModel)sourceShape).toBuilder().build();
         } else if(sourceShape instanceof ShapeHolder) {
            this.shapeModel = ((ShapeHolder)sourceShape).toBuilder().build();
         } else {
            this.shapeModel = sourceShape;
         }

         // Padding and the state set are copied into new objects, while wrappedState and shape
         // models of other types stay shared.
         if(state.padding != null) {
            this.padding = new Rect(state.padding);
         }

         int[] sourceStateSet = state.stateSet;
         this.stateSet = Arrays.copyOf(sourceStateSet, sourceStateSet.length);
      }
   }

   @Override
   public final int getChangingConfigurations() {
      Drawable.ConstantState wrapped = this.wrappedState;
      int wrappedConfigurations;
      if(wrapped != null) {
         wrappedConfigurations = wrapped.getChangingConfigurations();
      } else {
         wrappedConfigurations = 0;
      }

      // Combines both masks bitwise; for example, wrapped 0x4 with own 0x1 gives 0x5. With no
      // wrapped state only the own mask is returned.
      return wrappedConfigurations | this.changingConfigurations;
   }

   @Override
   public final Drawable newDrawable() {
      // Same as newDrawable(Resources), but with null resources.
      return new FocusRingDrawable(this, (Resources)null, null);
   }

   @Override
   public final Drawable newDrawable(Resources resources) {
      return new FocusRingDrawable(this, resources, null);
   }
}
