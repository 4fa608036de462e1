/*
 * An immutable record of one message. Every field is final and is assigned once by the
 * constructor, without checks.
 */
package unnamed;

public final class MessageRecord
{
    public final long timeMillis;
    public final String token;
    public final String user;
    public final String locale;
    public final int code;

    public final String host;
    public final String path;
    public final byte flags;

    public final String title;
    public final String body;

    public final MessageCategory category;

    /**
     * Parameter order differs from field order. category comes before host, flags comes before
     * code, and token is last, so positional calls must follow this list.
     */
    public MessageRecord(final long timeMillis,
                         final String user, final String locale,
                         final MessageCategory category,
                         final String host, final String path,
                         final int flags, final int code,
                         final String title, final String body, final String token)
    {
        this.timeMillis = timeMillis;
        this.token      = token;
        this.user       = user;
        this.locale     = locale;
        this.code       = code;

        this.host  = host;
        this.path  = path;
        // Only the low 8 bits of flags are kept: 255 becomes -1 and 256 becomes 0.
        this.flags = (byte) flags;

        this.title = title;
        this.body  = body;

        this.category = category;
    }
}
