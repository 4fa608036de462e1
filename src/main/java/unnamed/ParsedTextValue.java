/*
 * Response body that reports a stored length, parses its content type from text on each request,
 * and reads from a given Source2.
 */
package unnamed;

public final class ParsedTextValue extends ResponseBody2 {
    public final Source2 fileSource;
    public final String text;
    public final long timeMillis;

    public ParsedTextValue(String text, long timeMillis, Source2 fileSource) {
        this.text = text;
        this.timeMillis = timeMillis;
        this.fileSource = fileSource;
    }

    @Override
    public final long contentLength() {
        // Returns the timeMillis value given to the constructor.
        return this.timeMillis;
    }

    @Override
    public final ContentType contentType() {
        String text = this.text;
        // Null text or text that ContentTypeParser rejects with IllegalArgumentException both give
        // a null content type.
        if (text != null) {
            RegexPattern companion = ContentType.Companion;
            try {
                return ContentTypeParser.parse(text);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final BufferedInput source() {
        return this.fileSource;
    }
}
