/*
 * Answers every property question about a chart object through chains of overridable methods, and
 * each chain ends in a default. getData runs through serialize and toBytes to serializePoints,
 * which hands out the backing array of _mData. getPropertyCount reaches getFieldCount, which
 * probes getPropertyType one index at a time. Titles, view ids, types and values each run down
 * their own chain. Writes go from setValue to setPointValue, and validateValue asks validate.
 */
package unnamed;

import android.content.Context;

import java.nio.ByteBuffer;

import net.syronix.metatrader5.R;

/**
 * A chart object's editable properties over its stored byte form (_mData, little-endian, see
 * ObjectParser). A property is addressed by index from 0; the editor shows the view with the
 * property's editor id, titled by its name, and writes values back through setValue.
 *
 * The kinds of object name the same parts differently (getPropertyValue, getValue or
 * getPointValue, and so on). Each part is reached through one chain here: the first name calls
 * the next, so whichever name a kind overrides answers for all of them. The last link of each
 * chain is the answer for an object that has no such property.
 */
public abstract class BaseChartObject {
    /**
     * The buffer must have an accessible backing array, because serializePoints returns array()
     * itself. The bytes are shared with the buffer rather than copied, and array() ignores
     * position and limit.
     */
    public ByteBuffer _mData;

    /**
     * The stored byte form with the current values written in.
     */
    public final byte[] getData() {
        return serialize();
    }

    public byte[] serialize() {
        return toBytes();
    }

    public byte[] toBytes() {
        return serializePoints();
    }

    public byte[] serializePoints() {
        return _mData.array();
    }

    public int getType() {
        return getObjectType();
    }

    public int getObjectType() {
        return getKind();
    }

    /**
     * The kind of an object that overrides no link of this chain.
     */
    public int getKind() {
        return 0;
    }

    public int getPropertyCount() {
        return getPointCount();
    }

    public int getPointCount() {
        return getFieldCount();
    }

    /**
     * Properties run from index 0 to the first index that has no type.
     */
    public int getFieldCount() {
        // Example: types at 0, 1 and 2 and null at 3 give a count of 3. A null type ends the count
        // even if later indexes have types, and with only the defaults the count is 0, since
        // getAdapterItem answers null.
        int count = 0;
        while (getPropertyType(count) != null) {
            count++;
        }
        return count;
    }

    public int getEditorId(int index) {
        return getPropertyViewId(index);
    }

    public int getPropertyViewId(int index) {
        return getPropertyId(index);
    }

    public int getPropertyId(int index) {
        return getPropertyLabelId(index);
    }

    public int getPropertyLabelId(int index) {
        return getViewId(index);
    }

    public int getViewId(int index) {
        return getPointIdRes(index);
    }

    public int getPointIdRes(int index) {
        return getPointControlId(index);
    }

    public int getPointControlId(int index) {
        // All properties share the R.id.editor view until a kind overrides a link of this chain.
        return R.id.editor;
    }

    public String getPropertyName(int index, Context context) {
        return getTitle(index, context);
    }

    public String getTitle(int index, Context context) {
        return getPropertyTitle(index, context);
    }

    public String getPropertyTitle(int index, Context context) {
        return getPropertyLabel(index, context);
    }

    public String getPropertyLabel(int index, Context context) {
        return getPointTitle(index, context);
    }

    public String getPointTitle(int index, Context context) {
        return getLabel(index, context);
    }

    public String getLabel(int index, Context context) {
        // A property has no title unless a kind overrides a link of this chain.
        return null;
    }

    public PropertyType getPropertyType(int index) {
        return getValueType(index);
    }

    public PropertyType getValueType(int index) {
        return getPointType(index);
    }

    public PropertyType getPointType(int index) {
        return getAdapterItem(index);
    }

    public PropertyType getAdapterItem(int index) {
        return null;
    }

    public Object getPropertyValue(int index) {
        return getValue(index);
    }

    public Object getValue(int index) {
        return getPointValue(index);
    }

    public Object getPointValue(int index) {
        return null;
    }

    /**
     * Writes a property; an index the object does not have is ignored.
     */
    public void setValue(int index, Object value) {
        setPropertyValue(index, value);
    }

    public void setPropertyValue(int index, Object value) {
        setPointValue(index, value);
    }

    /**
     * The method is empty, so a kind with editable properties must override a link of the write
     * chain to store values; without that, every write is dropped.
     */
    public void setPointValue(int index, Object value) {
    }

    /**
     * The error of a value for the property, or null when it can be set.
     */
    public final ErrorMessage2 validateValue(int index, Object value) {
        return validate(index, value);
    }

    public ErrorMessage2 validate(int index, Object value) {
        // Every value is accepted until a kind overrides validate.
        return null;
    }
}
