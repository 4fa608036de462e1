/*
 * Image format choices: unknown, default or YUV.
 */
package unnamed;

public enum ImageFormat {
    UNKNOWN,
    DEFAULT,
    YUV;

    ImageFormat() {
    }
}
