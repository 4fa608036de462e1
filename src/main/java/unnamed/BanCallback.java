/*
 * Implemented by whoever asks for a ban change, to learn how the change ended.
 */
package unnamed;

/**
 * Told the result of a ban change: onSuccess with the engine's answer, or onError.
 */
public interface BanCallback {
    void onSuccess(boolean changed);

    void onError(Exception error);
}
