/*
 * Single-method source that supplies a Callable2 model on request.
 */
package unnamed;

public interface ModelProvider {
    Callable2 getModel();
}
