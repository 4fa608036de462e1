/*
 * Wraps a ChannelHolder2 built from a preference store, key and value, with the fixed arguments 27
 * and false.
 */
package unnamed;

public final class DelegateHolder {
    public final ChannelHolder2 delegate;
    
    public DelegateHolder(final PreferenceStore preferenceStore, final PreferenceKey preferenceKey, final PreferenceValue preferenceValue) {
        this.delegate = new ChannelHolder2(preferenceStore, preferenceKey, preferenceValue, (byte)27, false);
    }
}
