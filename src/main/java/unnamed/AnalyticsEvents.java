/*
 * Holds a fixed table of analytics event names, one string per event, covering screen views, mail
 * windows, chat activity and connection kinds. The class is abstract and has only these two static
 * members.
 */
package unnamed;

public abstract class AnalyticsEvents {
    /**
     * Index of the first name in the table below.
     */
    public static final int FIRST_EVENT = 0;
    public static final String[] eventNames = {"View MarketWatch", "View Symbols", "View Depth Of Market", "Window Chart", "Window Trade", "Window History", "Window Mail", "Window News", "Window Journal", "App Settings", "Window Mail Welcome", "Window Mail Signals", "Window Mail Market", "Window Mail Freelance", "Window Mail VPS", "Window Risk Warning", "Window Mail Developers", "Side Menu", "Open Tradays", "Account Monitoring Click", "Chat View", "Chats Updated", "Chat Channel Message Read", "Chat Group Message Sent", "Chat Channel Message Sent", "Chat Group Message Read", "Chat Message Sent", "Chat Message Read", "Connect Demo", "Connect Real", "Connect Preliminary", "Connect Contest", "Connect Other"};

    public AnalyticsEvents() {
    }
}
