/*
 * One callback that receives the picked colour as an int.
 */
package unnamed;

/**
 * Receives the colour chosen in the colour picker (ARGB).
 */
public interface ColorCallback {
    void onColorSelected(int color);
}
