/*
 * Holds the settings a MaterialShapeDrawable draws with, as a Drawable.ConstantState that
 * drawables can share: shape model and appearance, fill, stroke, tint and ripple colors, alpha,
 * scale, insets, depth values, padding and paint style. newDrawable wraps this state in a new
 * MaterialShapeDrawable marked mutated and shared, and the copy constructor gives a separate state
 * with the same values.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ShapeDrawableState extends Drawable.ConstantState {
    public ColorStateList fillColor;
    public int insetEnd;
    public int insetStart;
    public float scaleX;
    public float scaleY;
    public ShapeAppearance shapeAppearance;
    public ShapeModel shapeModel;
    public float elevation;
    public int alpha = 255;
    public float baseDepth = 0.0f;
    public float extraDepth = 0.0f;
    public byte flags = 0;
    public ColorStateList strokeColor = null;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public ColorStateList tintColor = null;
    public ColorStateList rippleColor = null;
    public Rect padding = null;
    public Paint.Style style = Paint.Style.FILL_AND_STROKE;

    /**
     * Starts from a shape model with defaults: scale 1, no insets, no appearance, alpha 255 and
     * FILL_AND_STROKE.
     */
    public ShapeDrawableState(ShapeModel shapeModel) {
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.insetStart = 0;
        this.insetEnd = 0;
        this.shapeModel = shapeModel;
        this.shapeAppearance = null;
    }

    public ShapeDrawableState(ShapeDrawableState shapeDrawableState) {
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.insetStart = 0;
        this.insetEnd = 0;
        // Colors, shape model and appearance are shared by reference, not copied, so changing one
        // of those objects shows through both states.
        this.shapeModel = shapeDrawableState.shapeModel;
        this.shapeAppearance = shapeDrawableState.shapeAppearance;
        this.elevation = shapeDrawableState.elevation;
        this.fillColor = shapeDrawableState.fillColor;
        this.strokeColor = shapeDrawableState.strokeColor;
        this.tintMode = shapeDrawableState.tintMode;
        this.rippleColor = shapeDrawableState.rippleColor;
        this.alpha = shapeDrawableState.alpha;
        this.scaleX = shapeDrawableState.scaleX;
        this.insetEnd = shapeDrawableState.insetEnd;
        this.flags = shapeDrawableState.flags;
        this.scaleY = shapeDrawableState.scaleY;
        this.baseDepth = shapeDrawableState.baseDepth;
        this.extraDepth = shapeDrawableState.extraDepth;
        this.insetStart = shapeDrawableState.insetStart;
        this.tintColor = shapeDrawableState.tintColor;
        this.style = shapeDrawableState.style;
        // padding is the one deep copy: a fresh Rect, so edits to it stay in this state; a null
        // source padding stays null.
        if (shapeDrawableState.padding != null) {
            this.padding = new Rect(shapeDrawableState.padding);
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        // Returns 0, declaring no configuration changes that this state depends on.
        return 0;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public Drawable newDrawable() {
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(this);
        materialShapeDrawable.mutated = true;
        materialShapeDrawable.shared = true;
        return materialShapeDrawable;
    }
}
