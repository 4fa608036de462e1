/*
 * Event for an account request: passes a string, a string map and a long to BaseEvent with fixed
 * labels, keeps a callback, and leaves session null.
 */
package unnamed;

import java.util.HashMap;

public final class AccountRequest extends BaseEvent {
    public TaggedDelegate session;
    public final TaggedCallback callback;

    public AccountRequest(String str, HashMap<String, String> map, TaggedCallback callback, long j) {
        super(str, "Account Request", "Sample Vendor Inc.", "downloads.vendor.example", map, j);
        this.callback = callback;
    }
}
