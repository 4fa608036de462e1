/*
 * Holds a media type already split into parts, and toString gives mediaType back unchanged.
 * PARAMETER_PATTERN puts the name in group 1, a plain value in group 2 and a quoted value, without
 * its quotes, in group 3. Since name=value is optional there, a lone ";" also matches; ";
 * charset=utf-8" gives charset and utf-8.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * A media type of an HTTP body, such as "text/plain; charset=utf-8": its type and subtype, and its
 * parameters as name/value pairs one after the other.
 */
public final class ContentType {
    /** One "; name=value" parameter, the value plain or quoted. */
    public static final Pattern PARAMETER_PATTERN =
            Pattern.compile(";\\s*(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)=(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)|\"([^\"]*)\"))?");

    public final String mediaType;
    public final String type;
    public final String subtype;
    /**
     * Names and values alternate, so index 0 is the first name and index 1 its value.
     */
    public final String[] parameterNamesAndValues;

    public ContentType(String mediaType, String type, String subtype, String[] parameterNamesAndValues) {
        this.mediaType = mediaType;
        this.type = type;
        this.subtype = subtype;
        this.parameterNamesAndValues = parameterNamesAndValues;
    }

    @Override
    public final String toString() {
        return mediaType;
    }
}
