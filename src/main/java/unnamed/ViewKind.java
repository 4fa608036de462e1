/*
 * Enum of three constants with no fields or behavior of their own.
 */
package unnamed;

public enum ViewKind {
    CAMERA,
    SCOPE,
    THREAD;

    ViewKind() {}
}
