/*
 * Holds the paint and drawing state used while rendering SVG: fill and stroke paints, visibility,
 * anti-aliasing, opacity, styles, transforms, fill and stroke server rects, and a matrix. The copy
 * constructor builds new Paint objects from the source's paints, builds new StyleList,
 * AnimationValues and FloatRect objects from its parts, and clones the matrix. The default
 * constructor sets up fresh fill and stroke paints.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

public final class SvgRenderState {
    public final Paint fillPaint;
    public final LengthValue matrix;
    public final StyleList styles;
    public final Paint strokePaint;
    public final AnimationValues transforms;
    public FloatRect fillServer;
    public boolean visible;
    public boolean antiAlias;
    public FloatRect strokeServer;
    public float opacity;

    public SvgRenderState(SvgRenderState state) {
        this.fillPaint = new Paint(state.fillPaint);
        this.strokePaint = new Paint(state.strokePaint);
        this.visible = state.visible;
        this.antiAlias = state.antiAlias;
        FloatRect fill = state.fillServer;
        FloatRect stroke = state.strokeServer;
        this.opacity = state.opacity;
        StyleList s = state.styles;
        this.styles = new StyleList(s);
        AnimationValues t = state.transforms;
        this.transforms = new AnimationValues(t);
        // A null fill or stroke server in the source leaves the copy's field null as well.
        if (fill != null) {
            this.fillServer = new FloatRect(fill);
        }
        if (stroke != null) {
            this.strokeServer = new FloatRect(stroke);
        }
        LengthValue m = state.matrix;
        LengthValue copy;
        try {
            // When cloning throws CloneNotSupportedException, the error is logged and the copy
            // gets the identity matrix instead.
            copy = (LengthValue) m.clone();
        } catch (CloneNotSupportedException e) {
            Log.e("SVGAndroidRenderer", "Unexpected clone error", e);
            copy = Matrices.identity();
        }
        this.matrix = copy;
    }



    public SvgRenderState() {
        this.fillPaint = new Paint();
        // Both paints get the same flags, hinting and typeface and differ only in style, fill
        // versus stroke.
        this.fillPaint.setFlags(
                Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG
        );
        this.fillPaint.setHinting(Paint.HINTING_OFF);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setTypeface(Typeface.DEFAULT);
        this.strokePaint = new Paint();
        this.strokePaint.setFlags(
                Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG
        );
        this.strokePaint.setHinting(Paint.HINTING_OFF);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setTypeface(Typeface.DEFAULT);
        this.styles = new StyleList();
        this.transforms = new AnimationValues((byte) 1);
        // visible and antiAlias start false, opacity 0 and both servers null, since this
        // constructor does not set them.
        this.matrix = Matrices.identity();
    }
}
