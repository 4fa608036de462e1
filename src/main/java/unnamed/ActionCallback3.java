/*
 * One method, so a lambda fits; the caller decides the value's type.
 */
package unnamed;

/**
 * Handed one value when it is ready: a loaded list, a picked user or login, a cropped image, a
 * flag.
 */
public interface ActionCallback3 {
    void onResult(Object value);
}
