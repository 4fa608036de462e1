/*
 * Collects StaticLayout parameters, with defaults set in the constructor, and turns them into a
 * layout in build(). build clamps width and end, ellipsizes single-line text up front and mirrors
 * the alignment for single-line RTL text. It applies line spacing and hyphenation only when they
 * differ from builder defaults or the layout has several lines. Ellipsize and break strategy are
 * applied only when set.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputLayout;

public final class TextLayoutBuilder {

    public Layout.Alignment alignment;
    public int end;
    public TextUtils.TruncateAt ellipsizeMode;
    public int hyphenationFrequency;
    public boolean includePad;
    public LayoutOwner layoutOwner;
    public int maxLines;
    public final TextPaint paint;
    public float spacingAdd;
    public float spacingMult;
    public boolean rtl = false;
    public CharSequence text;
    public final int width;

    public TextLayoutBuilder(CharSequence text, TextPaint paint, int width) {
        this.text = text;
        this.paint = paint;
        this.width = width;
        // end starts at the full text length; build clamps it to the text actually laid out.
        this.end = text.length();
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.maxLines = Integer.MAX_VALUE;
        this.spacingAdd = 0.0f;
        this.spacingMult = 1.0f;
        this.hyphenationFrequency = 1;
        this.includePad = true;
        this.ellipsizeMode = null;
    }

    public final android.text.StaticLayout build() {
        if (this.text == null) {
            this.text = "";
        }
        // A negative width becomes 0.
        int maxWidth = Math.max(0, this.width);
        CharSequence source = this.text;
        int lines = this.maxLines;
        TextPaint textPaint = this.paint;
        if (lines == 1) {
            // With one line, the text is shortened to the width before layout. The end clamp below
            // then follows the shortened length, so an end beyond it drops to that length.
            source = TextUtils.ellipsize(source, textPaint, maxWidth, this.ellipsizeMode);
        }
        // The clamp also writes back to the field, so later builds keep the smaller end.
        int textEnd = this.end = Math.min(source.length(), this.end);
        if (this.rtl && this.maxLines == 1) {
            // Single-line RTL text is aligned opposite, and this overwrites the alignment field
            // for later builds too.
            this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(source, 0, textEnd, textPaint, maxWidth);
        builder.setAlignment(this.alignment);
        builder.setIncludePad(this.includePad);
        TextDirectionHeuristic direction = TextDirectionHeuristics.LTR;
        if (this.rtl) {
            direction = TextDirectionHeuristics.RTL;
        }
        builder.setTextDirection(direction);
        TextUtils.TruncateAt truncateAt = this.ellipsizeMode;
        if (truncateAt != null) {
            builder.setEllipsize(truncateAt);
        }
        builder.setMaxLines(this.maxLines);
        float add = this.spacingAdd;
        // Line spacing is set only when it differs from add 0 and mult 1.0.
        if (add != 0.0f || this.spacingMult != 1.0f) {
            builder.setLineSpacing(add, this.spacingMult);
        }
        if (this.maxLines > 1) {
            // Hyphenation is applied only to multi-line layouts.
            builder.setHyphenationFrequency(this.hyphenationFrequency);
        }
        LayoutOwner owner = this.layoutOwner;
        if (owner != null) {
            // The break strategy is copied from the u object of the TextInputLayout that the
            // owner, a DispatchAdapter, targets.
            builder.setBreakStrategy(((TextInputLayout) ((DispatchAdapter) owner).target).u.getBreakStrategy());
        }
        return builder.build();
    }
}
