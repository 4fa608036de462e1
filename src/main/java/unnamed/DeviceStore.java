/*
 * Only names are defined here: the preferences file name and the key of the unique id. The private
 * constructor keeps the class from being instantiated.
 */
package unnamed;

/**
 * Where the device's values are kept: one preferences file. Reads and writes of its values lock
 * DeviceStore.class.
 */
public final class DeviceStore {
    public static final String PREFERENCES = "device_store";
    /** The device's unique id, a positive decimal number. */
    public static final String UNIQUE_ID = "unique_id";

    private DeviceStore() {
    }
}
