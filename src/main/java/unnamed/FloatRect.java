/*
 * Holds a mutable rectangle as origin plus size and derives the far edges when asked, so left 10
 * with width 5 gives right 15; the copy constructor takes the four floats, so edits to a copy
 * leave the source alone.
 */
package unnamed;

/**
 * A rectangle of an SVG document given by its left and top corner and its size, in user units.
 */
public final class FloatRect {
    public float left;
    public float top;
    public float width;
    public float height;

    public FloatRect(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public FloatRect(FloatRect other) {
        this(other.left, other.top, other.width, other.height);
    }

    public float getRight() {
        return this.left + this.width;
    }

    public float getBottom() {
        return this.top + this.height;
    }
}
