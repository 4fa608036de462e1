/*
 * Builds one shared SettingsMap when the class loads. It fills a ConfigBuilder's PropertyBag with
 * five option values, one of them a ReplyPair of the default account provider and the empty size
 * state, then turns the bag into the map.
 */
package unnamed;

public final class DefaultSettings {
    public static final SettingsMap settings;

    static {
        AccountProvider accountProvider = AccountProvider.DEFAULT;
        SizeState sizeState = SizeState.EMPTY;
        ReplyPair replyPair = new ReplyPair(accountProvider, sizeState);
        ConfigBuilder builder = new ConfigBuilder((byte) 1);
        CaptureOption captureOption = ChartKeys.INT_OPTION;
        Integer value = Integer.valueOf(2);
        PropertyBag propertyBag = builder.options;
        propertyBag.put(captureOption, value);
        propertyBag.put(SettingKeys.INT_OPTION, Integer.valueOf(0));
        propertyBag.put(SettingKeys.PAIR_OPTION, replyPair);
        propertyBag.put(ChartKeys.FLAG_OPTION, Boolean.TRUE);
        propertyBag.put(OptionKeys.COLOR_OPTION, ColorValues.DEFAULT);
        // Built last, so the map is created from the bag only after all five puts.
        settings = new SettingsMap(ImmutableMaps.from(propertyBag));
    }
}
