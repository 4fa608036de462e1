/*
 * Message wrapper whose label is the name of the wrapped entry, read through a cast to
 * SettingsMessage.
 */
package unnamed;

public final class TitleDelegate extends MessageWrapper {        

    public final String getLabel() {
        return ((SettingsMessage) this.message).getName();
    }

    public TitleDelegate(MessageEntry message) {
        super(message);
    }
}
