/*
 * Holds an immutable snapshot of a server list, demo and real visibility flags, a loading flag and
 * optional login and password error texts. It gives value-style equals, hashCode and toString over
 * all six fields, and copy$default builds a changed copy from a bitmask of the fields to keep.
 */
package unnamed;

import java.util.List;

/**
 * UI state holder for the screen.
 */
public final class UiState {
    public final List servers;
    public final boolean showDemo;
    public final boolean showReal;
    public final boolean isLoading;
    public final String loginError;
    public final String passwordError;

    public UiState(final List servers, final boolean showDemo, final boolean showReal, final boolean isLoading, final String loginError, final String passwordError) {
        this.servers = servers;
        this.showDemo = showDemo;
        this.showReal = showReal;
        this.isLoading = isLoading;
        this.loginError = loginError;
        this.passwordError = passwordError;
    }

    /**
     * Each set bit keeps the old field: 1 servers, 2 showDemo, 4 showReal, 8 isLoading, 16
     * loginError, 32 passwordError; a clear bit takes the argument instead. isLoading has no
     * argument, so a clear bit 8 sets it to false. Example: i = 55 keeps every field except
     * isLoading, which becomes false.
     */
    public static UiState copy$default(UiState state, List servers, boolean showDemo, boolean showReal, String loginError, String passwordError, int i) {
        List newServers = (i & 1) != 0 ? state.servers : servers;
        boolean newShowDemo = (i & 2) != 0 ? state.showDemo : showDemo;
        boolean newShowReal = (i & 4) != 0 ? state.showReal : showReal;
        boolean newIsLoading = (i & 8) != 0 ? state.isLoading : false;
        String newLoginError = (i & 16) != 0 ? state.loginError : loginError;
        String newPasswordError = (i & 32) != 0 ? state.passwordError : passwordError;
        // getClass throws NullPointerException if state or newServers is null, so a copy never
        // carries a null server list.
        state.getClass();
        newServers.getClass();
        return new UiState(newServers, newShowDemo, newShowReal, newIsLoading, newLoginError, newPasswordError);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UiState)) {
            return false;
        }
        UiState that = (UiState) other;
        return servers.equals(that.servers) && showDemo == that.showDemo && showReal == that.showReal && isLoading == that.isLoading && Preconditions4.areEqual(loginError, that.loginError) && Preconditions4.areEqual(passwordError, that.passwordError);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31; a null error text adds 0 to
        // the hash.
        int hash = StringFormatter.hashBoolean(StringFormatter.hashBoolean(StringFormatter.hashBoolean(servers.hashCode() * 31, 31, showDemo), 31, showReal), 31, isLoading);
        String loginError = this.loginError;
        int result = (hash + (loginError == null ? 0 : loginError.hashCode())) * 31;
        String passwordError = this.passwordError;
        return result + (passwordError != null ? passwordError.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "UiState(servers=" + servers + ", showDemo=" + showDemo + ", showReal=" + showReal + ", isLoading=" + isLoading + ", loginError=" + loginError + ", passwordError=" + passwordError + ")";
    }
}
