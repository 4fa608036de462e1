/*
 * Immutable pair of a settings ResultHolder and a ringtone title. Equality compares both through
 * Preconditions4.areEqual, and toString labels the value State.
 */
package unnamed;

public final class SettingsState {
    public final ResultHolder settings;
    public final String ringtoneTitle;

    public SettingsState(final ResultHolder data, final String ringtoneTitle) {
        this.settings = data;
        this.ringtoneTitle = ringtoneTitle;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this != obj) {
            if (obj instanceof SettingsState) {
                final SettingsState settingsState = (SettingsState) obj;
                if (!Preconditions4.areEqual(this.settings, settingsState.settings)) {
                    return false;
                }
                if (!Preconditions4.areEqual(this.ringtoneTitle, settingsState.ringtoneTitle)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final ResultHolder data = this.settings;
        int hashCode = 0;
        // Hash is 31 * hash(settings) + hash(title), with null counting as 0. For example, null
        // settings and title "a" give 0 + 97 = 97.
        int hashCode2 = (data != null ? data.hashCode() : 0) * 31;
        final String ringtoneTitle = this.ringtoneTitle;
        if (ringtoneTitle != null) {
            hashCode = ringtoneTitle.hashCode();
        }
        return hashCode2 + hashCode;
    }

    @Override
    public final String toString() {
        return "State(settings=" + this.settings + ", ringtoneTitle=" + this.ringtoneTitle + ")";
    }
}
