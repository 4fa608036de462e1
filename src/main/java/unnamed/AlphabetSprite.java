/*
 * A plain immutable record of one sprite build; it computes nothing and only keeps what the
 * builder produced.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * The chart text renderer's glyph sprite as last built: its RGBA pixels and sizes, each glyph's
 * width, the line height and baseline, and the screen density it was built at, so that the same
 * sprite can be handed to the native side again.
 */
public final class AlphabetSprite {
    public final ByteBuffer pixels;
    public final int width;
    public final int height;
    public final byte[] charWidths;
    public final int lineHeight;
    public final int baseline;
    public final float density;

    public AlphabetSprite(ByteBuffer pixels, int width, int height, byte[] charWidths, int lineHeight, int baseline, float density) {
        // The buffer is kept as given, not copied, so its contents and position are shared with
        // whoever built it.
        this.pixels = pixels;
        this.width = width;
        this.height = height;
        this.charWidths = charWidths;
        this.lineHeight = lineHeight;
        this.baseline = baseline;
        this.density = density;
    }
}
