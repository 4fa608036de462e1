package unnamed;

public final class ChannelDefaults {
    public static final ChannelDefaults INSTANCE = new ChannelDefaults();
    /**
     * Passes default 64 and bounds 1 and 2147483646 for the system property value.
     */
    public static final int DEFAULT_BUFFER_SIZE = (int) ListUtils.systemProp("kotlinx.coroutines.channels.defaultBuffer", 64L, 1L, 2147483646L);
}
