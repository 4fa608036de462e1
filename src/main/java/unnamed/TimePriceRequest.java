/*
 * Request descriptor of type TIME_PRICE that also carries a time limit; the other arguments pass
 * straight to RequestDescriptor.
 */
package unnamed;

public final class TimePriceRequest extends RequestDescriptor {
    public final int timeLimit;
    
    public TimePriceRequest(final int n, final int n2, final String s, final PointValue pointValue, final int timeLimit) {
        super(n, n2, s, pointValue, PropertyType.TIME_PRICE);
        this.timeLimit = timeLimit;
    }
}
