/*
 * Holds a preview's data and size, with equality that compares the bytes of data by content, along
 * with width and height. Two previews built from equal arrays are therefore equal.
 */
package unnamed;

import java.util.Arrays;

/**
 * The preview image of a link in a message: the key of its miniature in the chat's store and the
 * image's size.
 */
public final class LinkPreview {
    public final byte[] data;
    public final int width;
    public final int height;

    public LinkPreview(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LinkPreview that = (LinkPreview) o;
        return width == that.width && height == that.height && Arrays.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: arrays with equal contents hash alike, and width and height are then
        // folded in with 31.
        return (Arrays.hashCode(data) * 31 + width) * 31 + height;
    }
}
