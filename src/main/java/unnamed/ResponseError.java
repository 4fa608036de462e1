/*
 * Immutable apart from the shared RequestTiming, whose fields stay writable.
 */
package unnamed;

/**
 * A response whose HTTP status is not a success: the status code, its message and the error body
 * (empty when there is none).
 */
public final class ResponseError implements ResponseBodyTransform {
    public final int code;
    public final String message;
    public final String errorBody;
    public final RequestTiming timing;

    public ResponseError(int code, String message, String errorBody, RequestTiming timing) {
        this.code = code;
        this.message = message;
        // A null body becomes "", so readers can use errorBody without a null check.
        this.errorBody = errorBody == null ? "" : errorBody;
        this.timing = timing;
    }
}
