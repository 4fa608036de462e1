/*
 * An immutable pair of a request's ProgressHolder and its ResponseData, fixed in the constructor.
 */
package unnamed;

/** A request that succeeded, with its response. */
public final class SuccessEvent {
    public final ProgressHolder request;
    public final ResponseData response;

    public SuccessEvent(ProgressHolder request, ResponseData response) {
        this.request = request;
        this.response = response;
    }
}
