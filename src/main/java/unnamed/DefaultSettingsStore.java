/*
 * SettingsStoreBase built from a SettingsConfig, plus one shared ServiceFactory created at class
 * load with mode 2.
 */
package unnamed;

public final class DefaultSettingsStore extends SettingsStoreBase {

    public static final ServiceFactory defaultInstance;
    static {
        defaultInstance = new ServiceFactory((byte) 2);
    }

    public DefaultSettingsStore(SettingsConfig settingsConfig) {
        super(settingsConfig);
    }

}
