package unnamed;

/**
 * Shared single instances created at class load, with selector bytes 27 and 28.
 */
public final class ConstantHolder {

    public static final SwitchingProvider switchingProvider = new SwitchingProvider((byte) 27);
    public static final AppHelper appHelper = new AppHelper((byte) 28);
}
