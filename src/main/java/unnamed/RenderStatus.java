/*
 * The three results an SVG render can report, for callers to branch on.
 */
package unnamed;

/**
 * Outcome of rendering an SVG: a bitmap, a drawing with nothing visible, or content the renderer
 * does not support.
 */
public enum RenderStatus {
    OK,
    BLANK,
    UNSUPPORTED
}
