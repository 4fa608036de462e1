/*
 * Holds a property's editable value and pushes every edit to the optional updater. onSelected
 * routes a multiple choice through the same path as any other edit.
 */
package unnamed;

import java.io.Serializable;

/**
 * One editable property of an indicator or chart object as the settings screen shows it: the
 * editor view id, the property's index in its owner, its title, its current value and its kind.
 * An edit sets the value and hands it to the updater, if there is one.
 */
public class SelectionListener3 {
    public final int propertyId;
    public final int id;
    public final String name;
    public Object value;
    public final PropertyType type;
    /**
     * Shows the property's validation error on its input; null while no input is bound.
     */
    public TaggedDispatcher dispatcher;
    /**
     * Receives each new value; while it is null, an edit only changes value.
     */
    public SerializableCallback updater;

    public SelectionListener3(int propertyId, int id, String name, Object value, PropertyType type) {
        this.propertyId = propertyId;
        this.id = id;
        this.name = name;
        this.value = value;
        this.type = type;
    }

    public void onValueChanged(Object value) {
        this.value = value;
        SerializableCallback updater = this.updater;
        if (updater != null) {
            // When an updater is set, the value must be Serializable. An int array from onSelected
            // qualifies, since all Java arrays are Serializable, and null passes the cast.
            updater.invoke((Serializable) value);
        }
    }

    /**
     * The values checked in a multiple choice, such as timeframes.
     */
    public void onSelected(int[] selection) {
        onValueChanged(selection);
    }
}
