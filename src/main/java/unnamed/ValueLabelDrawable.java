/*
 * Material shape drawable for a text label with a triangular bottom edge sized from cornerRadius.
 * When the label would cross anchorRect, draw shifts the whole shape sideways. onBoundsChange can
 * rebuild the bottom edge with the opposite offset, so the point keeps its place. Scaling around a
 * pivot and the label alpha are applied while drawing, and intrinsic size follows the text,
 * padding and minimum sizes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

public final class ValueLabelDrawable extends MaterialShapeDrawable implements Callback3 {
   public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
   public final Context context;
   public final FontHolder textState = new FontHolder(this);
   public final LayoutChangeListener stateChangeListener =
         new LayoutChangeListener(this, (byte)1);
   public final Rect anchorRect = new Rect();
   public float scaleX = 1.0F;
   public float scaleY = 1.0F;
   public float pivotXFraction = 0.5F;
   public float pivotYFraction = 0.5F;
   public float labelAlpha = 1.0F;
   public boolean shiftShapeWithBounds;
   public int labelOffset;
   public int boundsInset;
   public int cornerRadius;
   public int minWidth;
   public int minHeight;
   public CharSequence text;
   public int horizontalPadding;

   public ValueLabelDrawable(Context context, int defStyleRes) {
      super(context, null, 0, defStyleRes);
      this.context = context;
      float density = context.getResources().getDisplayMetrics().density;
      TextPaint textPaint = this.textState.textPaint;
      textPaint.density = density;
      // Center alignment makes the x passed to drawText, the bounds' center, the middle of the
      // text.
      textPaint.setTextAlign(Paint.Align.CENTER);
   }

   /**
    * Negative when bounds.right + boundsInset + labelOffset passes anchorRect.right, positive when
    * bounds.left + boundsInset - labelOffset falls left of anchorRect.left, else 0. Example:
    * anchor right 300, bounds right 310, inset 4 and offset 0 give -14.
    */
   public final float getHorizontalShift() {
      return this.anchorRect.right - this.getBounds().right - this.boundsInset - this.labelOffset < 0?
            (float)(this.anchorRect.right
                  - this.getBounds().right
                  - this.boundsInset
                  - this.labelOffset)
            : (this.anchorRect.left
                  - this.getBounds().left
                  - this.boundsInset
                  + this.labelOffset <= 0?
                  0.0F
                  : (float)(this.anchorRect.left
                        - this.getBounds().left
                        - this.boundsInset
                        + this.labelOffset));
   }

   public final OffsetEdgeTreatment buildShapeAppearance() {
      float horizontalShift = -this.getHorizontalShift();
      // Limit is half of the width minus cornerRadius·√2. With width 100 and cornerRadius 10 it is
      // (100 - 14.14) / 2 ≈ 42.93, so a shift of 50 is clamped to 42.93.
      float size = (float)((double)this.getBounds().width()
            - (double)this.cornerRadius * Math.sqrt(2.0)) / 2.0F;
      horizontalShift = Math.min(Math.max(horizontalShift, -size), size);
      return new OffsetEdgeTreatment(new TriangleShape(this.cornerRadius), horizontalShift);
   }

   @Override
   public final void draw(Canvas canvas) {
      canvas.save();
      float dx = this.getHorizontalShift();
      // move the shape up so the arrow below it stays inside the bounds
      float dy = -(float)((double)this.cornerRadius * Math.sqrt(2.0) - (double)this.cornerRadius);
      // Scales by scaleX and scaleY around a pivot at the given fractions of the bounds, the
      // center by default.
      float scale = this.scaleX;
      float px = this.scaleY;
      Rect bounds = this.getBounds();
      float pivotX = bounds.left + (float)this.getBounds().width() * this.pivotXFraction;
      float pivotY = bounds.top + (float)this.getBounds().height() * this.pivotYFraction;
      canvas.scale(scale, px, pivotX, pivotY);
      canvas.translate(dx, dy);
      super.draw(canvas);
      if(this.text != null) {
         Rect bounds2 = this.getBounds();
         FontHolder state = this.textState;
         TextPaint textPaint = state.textPaint;
         textPaint.getFontMetrics(this.fontMetrics);
         // Baseline that centers the glyphs vertically: with centerY 50, ascent -30 and descent 8
         // it is 50 - (-22 / 2) = 61.
         int textY = (int)(
               (float)bounds2.centerY()
                  - (this.fontMetrics.descent + this.fontMetrics.ascent) / 2.0F
         );
         if(state.textAppearance != null) {
            textPaint.drawableState = this.getState();
            TextAppearance appearance = state.textAppearance;
            TextPaint tp = state.textPaint;
            FontCallbackAdapter callbackAdapter = state.fontCallback;
            appearance.updateDrawState(this.context, tp, callbackAdapter);
            // Alpha is set after updateDrawState so labelAlpha is what remains on the paint;
            // without a text appearance the paint keeps its alpha.
            textPaint.setAlpha((int)(255.0F * this.labelAlpha));
         }

         CharSequence text = this.text;
         canvas.drawText(text, 0, text.length(), bounds2.centerX(), (float)textY, textPaint);
      }

      canvas.restore();
   }

   @Override
   public final int getIntrinsicHeight() {
      return (int)Math.max(this.textState.textPaint.getTextSize(), (float)this.minHeight);
   }

   @Override
   public final int getIntrinsicWidth() {
      float textWidth;
      if(this.text == null) {
         textWidth = 0.0F;
      } else {
         FontHolder state = this.textState;
         textWidth = state.measureText(this.text.toString());
      }

      // Example: padding 12 and a 40 px text give 64, which wins over a minWidth of 48.
      return (int)Math.max((float)(2 * this.horizontalPadding) + textWidth, (float)this.minWidth);
   }

   @Override
   public final void onBoundsChange(Rect bounds) {
      super.onBoundsChange(bounds);
      // The edge offset depends on the bounds through getHorizontalShift, so it is rebuilt on
      // every bounds change while the flag is set.
      if(this.shiftShapeWithBounds) {
         ShapeAppearanceBuilder builder = this.l().toBuilder();
         builder.bottomEdge = this.buildShapeAppearance();
         this.setShapeAppearanceModel(builder.build());
      }

   }
}
