/*
 * Chart object with two time points and three on/off flags: fill, plus a ray on each side.
 * Properties are addressed by index 0 to 4 in the same order by the id, name, type, get and set
 * methods, so an editor can handle them generically. serialize writes the flags and times into the
 * shared buffer in little-endian order.
 */
package unnamed;

import android.content.Context;

import java.nio.Buffer;
import java.nio.ByteOrder;

import net.syronix.metatrader5.R;

public final class RayObjectProperties extends BaseChartObject {

    /**
     * Flags are stored as int 1 or 0, the form that serialize writes.
     */
    public int _mFill;
    public int _mRay1;
    public int _mRay2;
    /**
     * Point times in milliseconds; serialize writes them divided by 1000.
     */
    public long _mX1;
    public long _mX2;

    @Override
    public int getObjectType() {
        return 5;
    }

    @Override
    public int getPropertyId(int property) {
        // Indices outside 0 to 4 fall back to the general editor id.
        switch (property) {
            case 0:
                return R.id.editor_property_x_1;
            case 1:
                return R.id.editor_property_x_2;
            case 2:
                return R.id.editor_property_fill;
            case 3:
                return R.id.editor_property_ray_1;
            case 4:
                return R.id.editor_property_ray_2;
            default:
                return R.id.editor;
        }
    }

    @Override
    public String getPropertyName(int property, Context context) {
        switch (property) {
            case 0:
            case 1:
                return context.getString(R.string.objects_point);
            case 2:
                return context.getString(R.string.objects_fill);
            case 3:
                return context.getString(R.string.objects_ray_right);
            case 4:
                return context.getString(R.string.objects_ray_left);
            default:
                return null;
        }
    }

    @Override
    public Object getPropertyValue(int property) {
        switch (property) {
            case 0:
                return this._mX1;
            case 1:
                return this._mX2;
            case 2:
                return this._mFill == 1;
            case 3:
                return this._mRay1 == 1;
            case 4:
                return this._mRay2 == 1;
            default:
                return null;
        }
    }

    @Override
    public PropertyType getPropertyType(int property) {
        switch (property) {
            case 0:
            case 1:
                return PropertyType.TIME;
            case 2:
            case 3:
            case 4:
                return PropertyType.BOOLEAN;
            default:
                return null;
        }
    }

    @Override
    public void setPropertyValue(int property, Object value) {
        switch (property) {
            case 0:
                this._mX1 = ((Long) value).longValue();
                break;
            case 1:
                this._mX2 = ((Long) value).longValue();
                break;
            case 2:
                this._mFill = ((Boolean) value).booleanValue() ? 1 : 0;
                break;
            case 3:
                this._mRay1 = ((Boolean) value).booleanValue() ? 1 : 0;
                break;
            case 4:
                this._mRay2 = ((Boolean) value).booleanValue() ? 1 : 0;
                break;
        }
    }

    @Override
    public byte[] serialize() {
        // Writes from position 0 on every call, replacing the previous content: three 4-byte
        // flags, then two 8-byte times, 28 bytes in all. Integer division truncates, so 90500 ms
        // is written as 90.
        this._mData.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) this._mData).position(0);
        this._mData.putInt(this._mFill);
        this._mData.putInt(this._mRay1);
        this._mData.putInt(this._mRay2);
        // times are stored in seconds
        this._mData.putLong(this._mX1 / 1000);
        this._mData.putLong(this._mX2 / 1000);
        return this._mData.array();
    }
}
