/*
 * An abstract base that only passes its id and title resource on to BaseSettingsItem.
 */
package unnamed;

/**
 * A chart settings row that opens an action (a dialog, a reset) and carries no on/off value.
 */
public abstract class PlainSetting extends BaseSettingsItem {

    protected PlainSetting(int id, int titleRes) {
        super(id, titleRes);
    }
}
