/*
 * Success carries an untyped result that receivers must cast; failure carries the exception.
 */
package unnamed;

/**
 * Receives the result of a chat request.
 */
public interface Callback2 {
    void onSuccess(Object result);

    void onFailure(Exception e);
}
