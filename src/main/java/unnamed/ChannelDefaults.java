package unnamed;

public final class ChannelDefaults {
    public static final ChannelDefaults INSTANCE = new ChannelDefaults();
    /**
     * Passes default 64 and bounds 1 and 2147483646 for the system property value.
     */
    public static final int DEFAULT_BUFFER_SIZE = (int) systemProp("kotlinx.coroutines.channels.defaultBuffer", 64L, 1L, 2147483646L);

    /**
     * The long value of a system property, or the default when it is not set. A value that is no
     * number, or lies outside min..max, is a configuration error.
     */
    private static long systemProp(String name, long defaultValue, long min, long max) {
        String value = System.getProperty(name);
        if (value == null) {
            return defaultValue;
        }
        long parsed;
        try {
            parsed = Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + value + "'");
        }
        if (parsed < min || parsed > max) {
            throw new IllegalStateException("System property '" + name + "' should be in range " + min + ".." + max + ", but is '" + parsed + "'");
        }
        return parsed;
    }
}
