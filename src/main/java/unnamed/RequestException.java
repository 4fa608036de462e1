/*
 * Final subclass of AxisMeasureHelper that forwards an int and two strings unchanged.
 */
package unnamed;

public final class RequestException extends AxisMeasureHelper {
    public RequestException(int i, String str, String str2) {
        super(i, str, str2);
    }
}
