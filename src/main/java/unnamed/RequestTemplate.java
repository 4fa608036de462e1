/*
 * Wraps a template int as a value object: equality and hash follow the int alone, and toString
 * shows the name from nameOf rather than the number.
 */
package unnamed;

/**
 * A camera capture request template, one of the CameraDevice.TEMPLATE_* values.
 */
public final class RequestTemplate {
    public final int value;

    public RequestTemplate(int value) {
        this.value = value;
    }

    /**
     * The name of a template value, e.g. 1 gives "TEMPLATE_PREVIEW"; an unknown value gives
     * "UNKNOWN-" and the value.
     */
    public static String nameOf(int value) {
        switch (value) {
            case 1:
                return "TEMPLATE_PREVIEW";
            case 2:
                return "TEMPLATE_STILL_CAPTURE";
            case 3:
                return "TEMPLATE_RECORD";
            case 4:
                return "TEMPLATE_VIDEO_SNAPSHOT";
            case 5:
                return "TEMPLATE_ZERO_SHUTTER_LAG";
            case 6:
                return "TEMPLATE_MANUAL";
            default:
                // Any other value, including 0 or a negative one, still gets a name, e.g. 7 gives
                // "UNKNOWN-7", so toString never fails.
                return "UNKNOWN-" + value;
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RequestTemplate && ((RequestTemplate) other).value == value;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so equal templates hash equal.
        return Integer.hashCode(value);
    }

    @Override
    public String toString() {
        return "RequestTemplate(value=" + nameOf(value) + ")";
    }
}
