/*
 * Generic over the result type; failures arrive as any Exception.
 */
package unnamed;

/**
 * Hears how sending a request ended: its result, or the exception that stopped it.
 */
public interface SendCallback<T> {
    void onSuccess(T result);

    void onFailure(Exception ex);
}
