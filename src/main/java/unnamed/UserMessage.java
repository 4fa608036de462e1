/*
 * Message type with two NestedMessage fields and five strings, all private and read through
 * getters. A single default instance is created before the static block registers it with pu5.h.
 * It backs the m dispatch answers and is the fallback when a nested field is unset.
 */
package unnamed;

public final class UserMessage extends pu5 implements my5 {
    private static final UserMessage defaultInstance = new UserMessage();
    private int flags;
    private NestedMessage firstBytes;
    private NestedMessage secondBytes;
    private String title;
    private String subject;
    private String body;
    private String sender;
    private String recipient;

    public static UserMessage getDefaultInstance() {
        return defaultInstance;
    }

    public final NestedMessage getSecondBytes() {
        NestedMessage secondBytes = this.secondBytes;
        // An unset nested field reads as NestedMessage.getDefaultInstance() instead of null.
        if (secondBytes == null) {
            secondBytes = NestedMessage.getDefaultInstance();
        }

        return secondBytes;
    }

    public final NestedMessage getFirstBytes() {
        NestedMessage firstBytes = this.firstBytes;
        if (firstBytes == null) {
            firstBytes = NestedMessage.getDefaultInstance();
        }

        return firstBytes;
    }

    public UserMessage() {
        // Strings start empty rather than null, so a freshly built instance never returns null
        // from its string getters.
        this.title = "";
        this.subject = "";
        this.body = "";
        this.sender = "";
        this.recipient = "";
    }

    @Override
    public final Object m(int method, pu5 other) {
        // The switch is on method - 1. Method 1 returns byte 1, 3 returns a yz5 built from the
        // default instance, 4 a new instance, 5 a ProtoBuilder2, and 6 the default instance; 2 and
        // any other value return null.
        switch (method - 1) {
            case 0:
                return (byte)1;
            case 2:
                Object[] objectList = new Object[]{"", "", "", "", "", "", "", ""};
                UserMessage instance = defaultInstance;
                return new yz5(instance, "", objectList);
            case 3:
                return new UserMessage();
            case 4:
                return new ProtoBuilder2(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    public final String getSubject() {
        return this.subject;
    }

    public final String getBody() {
        return this.body;
    }

    public final String getSender() {
        return this.sender;
    }

    public final String getRecipient() {
        return this.recipient;
    }

    public final String getTitle() {
        return this.title;
    }

    static {
        pu5.h(UserMessage.class, defaultInstance);
    }
}
