/*
 * Writes the picked locale into owner.locale. kind is stored but never read, so every instance
 * acts the same way.
 */
package unnamed;

import java.util.Locale;

/**
 * Told of the language picked in a LocaleDialogFragment. Kind 1: the language of the new channel
 * in a ChannelEditor.
 */
public final class LocaleSelectListener {
    public final ChannelEditor owner;
    public final byte kind;

    public LocaleSelectListener(ChannelEditor owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public final void onLocaleSelected(Locale locale) {
        // A later pick replaces an earlier one.
        owner.locale = locale;
    }
}
