package unnamed;

/**
 * Outcome of a request made through the API points: a ResponseOk, or a ResponseError for an HTTP
 * status that is not a success.
 */
public interface ResponseBodyTransform {
}
