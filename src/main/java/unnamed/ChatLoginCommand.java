/*
 * Value object carrying login credentials and the callback to notify, with equality over all three
 * fields.
 */
package unnamed;

public final class ChatLoginCommand extends BaseCacheKey {
    public final String login;
    public final String password;
    public final Callback2 callback;

    public ChatLoginCommand(String login, String password, Callback2 callback) {
        super();
        this.login = login;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public final boolean equals(Object o) {
        if ((ChatLoginCommand) this == o) {
            return true;
        } else if (o instanceof ChatLoginCommand) {
            // login and password compare by content, but callback compares by identity; identical
            // callbacks share a hashCode, so hashCode below stays consistent with this.
            return this.login.equals(((ChatLoginCommand) o).login) && this.password.equals(((ChatLoginCommand) o).password) && this.callback == ((ChatLoginCommand) o).callback;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // A null login throws NullPointerException here; equals can throw the same way for a null
        // login or password.
        int partial = Errors.hashCombine(this.login.hashCode() * 31, 31, this.password);
        return this.callback.hashCode() + partial;
    }

    @Override
    public final String toString() {
        return "ChatLoginCommand(login=" + this.login + ", password=" + this.password + ", callback=" + this.callback + ")";
    }
}
