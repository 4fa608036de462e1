/*
 * Holds one chat contact as an immutable set of names, login, avatar and message-cache counters,
 * and works out the single name shown for that contact.
 */
package net.syronix.metatrader5.types;

public class ChatFriend
{
    public final String firstName;         // first name
    public final String lastName;          // last name
    public final String login;             // friend's login
    public final String titleMessage;      // title message
    public final String avatar;
    public final long   firstMessageId;
    public final long   cacheStart;
    public final long   cacheEnd;
    public final long   cacheCut;
    public final long   time;
    public final int    unreadCount;       // unread messages count

    /**
     * The basic constructor.
     * @param login The friend's login.
     * @param firstName The friend's first name.
     * @param lastName The friend's last name.
     * @param avatar The avatar.
     * @param firstMessageId The first message identifier.
     */
    public ChatFriend(final String login,
                      final String firstName,
                      final String lastName,
                      final String avatar,
                      final long firstMessageId) {
        // Short form of the full constructor: titleMessage is null, and the cache bounds, time and
        // unread count all start at zero.
        this(login, firstName, lastName, avatar, null, firstMessageId, 0, 0, 0, 0, 0);
    }

    public ChatFriend(final String login,
                      final String firstName,
                      final String lastName,
                      final String avatar,
                      final String titleMessage,
                      final long firstMessageId,
                      final long cacheStart,
                      final long cacheEnd,
                      final long cacheCut,
                      final long time,
                      final int unreadCount) {
        // Stores each argument as given with no checks, so any of the strings may be null;
        // getDisplayName copes with null names.
        this.login = login;
        this.firstName = firstName;
        this.lastName = lastName;
        this.avatar = avatar;
        this.titleMessage = titleMessage;
        this.firstMessageId = firstMessageId;
        this.cacheStart = cacheStart;
        this.cacheEnd = cacheEnd;
        this.cacheCut = cacheCut;
        this.time = time;
        this.unreadCount = unreadCount;
    }

    /**
     * Joins both names with a space when both are set; otherwise it falls back to the first name,
     * then to the login. With firstName null, lastName "Smith" and login "u1", the result is "u1",
     * because a last name alone is never used. It returns null only when firstName and login are
     * both null.
     */
    public final String getDisplayName() {
        if (firstName != null && lastName != null) {
            return firstName + " " + lastName;
        } else {
            return firstName != null ? firstName : login;
        }
    }

    /**
     * Gives the same text as getDisplayName, including the login fallback, wherever a friend is
     * turned into a string.
     */
    @Override public String toString() {
        return getDisplayName();
    }
}
