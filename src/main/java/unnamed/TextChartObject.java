/*
 * A text label on a chart, decoded from and written back into a fixed little-endian binary record
 * held in _mData. In order, the record holds start time and price, end time and price, two vector
 * doubles, a font size, a 128-byte UTF-8 font path and 248 UTF-16 text characters. Times are
 * seconds in the record and milliseconds in the object. Editors see two properties, index 0 for
 * the start point and index 1 for the text, and all the indexed methods share that numbering.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import net.syronix.metatrader5.R;

public final class TextChartObject extends BaseChartObject {
    /**
     * Start time in milliseconds: multiplied by 1000 on read and divided by 1000 on write.
     */
    private long startX;
    private double startY;
    /**
     * The end point and the vector are written back unchanged; no property exposes them.
     */
    private final long endX;
    private final double endY;
    private final double vectorX;
    private final double vectorY;
    private int fontSize;
    private String fontPath;
    private String text;

    public TextChartObject(ByteBuffer byteBuffer) {
        ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
        this._mData = byteBuffer;
        byteBuffer.order(byteOrder);
        ((Buffer) this._mData).position(0);
        // The record is read from position 0 and is 8+8+8+8+8+8+4+128+496 = 676 bytes long.
        this.startX = this._mData.getLong() * 1000;
        this.startY = this._mData.getDouble();
        this.endX = this._mData.getLong() * 1000;
        this.endY = this._mData.getDouble();
        this.vectorX = this._mData.getDouble();
        this.vectorY = this._mData.getDouble();
        this.fontSize = this._mData.getInt();
        ByteBuffer byteBuffer2 = this._mData;
        byte[] bArr = new byte[128];
        byteBuffer2.get(bArr);
        // trim strips the zero padding, since String.trim treats NUL as whitespace, along with any
        // real leading or trailing spaces.
        this.fontPath = new String(bArr, StandardCharsets.UTF_8).trim();
        ByteBuffer byteBuffer3 = this._mData;
        char[] cArr = new char[248];
        for (int i = 0; i < 248; i++) {
            // getChar follows the buffer's little-endian order, which matches the UTF-16LE
            // encoding used in toBytes.
            cArr[i] = byteBuffer3.getChar();
        }
        this.text = new String(cArr).trim();
    }

    @Override
    public final int getEditorId(int i) {
        if (i == 0) {
            return R.id.editor_property_point_1;
        }
        if (i != 1) {
            return R.id.editor;
        }
        return R.id.editor_property_text;
    }

    public final int getFontSize() {
        return this.fontSize;
    }

    public final String getFontPath() {
        return this.fontPath;
    }

    @Override
    public final int getObjectType() {
        // Type code 2 is what getObjectType reports for text objects.
        return 2;
    }

    @Override
    public final String getTitle(int i, Context context) {
        if (i == 0) {
            return context.getString(R.string.objects_point);
        }
        if (i != 1) {
            return null;
        }
        return context.getString(R.string.object_text);
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public final Object getValue(int i) {
        if (i == 0) {
            return new PointValue(this.startX, this.startY);
        }
        if (i != 1) {
            return null;
        }
        return this.text;
    }

    @Override
    public final PropertyType getValueType(int i) {
        if (i == 0) {
            return PropertyType.TIME_PRICE;
        }
        if (i != 1) {
            return null;
        }
        return PropertyType.TEXT;
    }

    public final void setFontSize(int i) {
        this.fontSize = i;
    }

    public final void setFontPath(String str) {
        this.fontPath = str;
    }

    @Override
    public final void setValue(int i, Object obj) {
        if (i == 0) {
            // Index 0 expects a PointValue whose time is in milliseconds, the same unit as startX.
            PointValue pointValue = (PointValue) obj;
            this.startX = pointValue.time;
            this.startY = pointValue.price;
        } else {
            if (i != 1) {
                return;
            }
            // Stores the text without checking its length; the 247-character limit is applied in
            // validate.
            this.text = (String) obj;
        }
    }

    @Override
    public final byte[] toBytes() {
        // Overwrites the same buffer in place from offset 0, so the returned array is the backing
        // array of the buffer given to the constructor.
        this._mData.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) this._mData).position(0);
        // Division truncates to whole seconds; for example, 1,700 ms is written as 1.
        this._mData.putLong(this.startX / 1000);
        this._mData.putDouble(this.startY);
        this._mData.putLong(this.endX / 1000);
        this._mData.putDouble(this.endY);
        this._mData.putDouble(this.vectorX);
        this._mData.putDouble(this.vectorY);
        this._mData.putInt(this.fontSize);
        ByteBuffer byteBuffer = this._mData;
        String str = this.fontPath;
        Charset charset = StandardCharsets.UTF_8;
        byte[] bArr = new byte[128];
        byte[] bytes = str == null ? new byte[0] : str.getBytes(charset);
        // Caps the path at 127 bytes so that index iMin, at most 127, can hold the terminating
        // zero.
        int iMin = Math.min(bytes.length, 127);
        System.arraycopy(bytes, 0, bArr, 0, iMin);
        bArr[iMin] = 0;
        byteBuffer.put(bArr);
        ByteBuffer byteBuffer2 = this._mData;
        String str2 = this.text;
        Charset charset2 = StandardCharsets.UTF_16LE;
        byte[] bArr2 = new byte[496];
        byte[] bytes2 = str2 == null ? new byte[0] : str2.getBytes(charset2);
        // Caps the text at 495 bytes. At the validate limit, 247 characters take 494 bytes, which
        // leaves bytes 494 and 495 zero as a full UTF-16 terminator.
        int iMin2 = Math.min(bytes2.length, 495);
        System.arraycopy(bytes2, 0, bArr2, 0, iMin2);
        bArr2[iMin2] = 0;
        byteBuffer2.put(bArr2);
        return this._mData.array();
    }

    /**
     * Only the text is validated. Null or empty text is required, and more than 247 characters is
     * rejected with the limit 247.
     */
    @Override
    public final ErrorMessage2 validate(int i, Object obj) {
        if (i != 1) {
            return null;
        }
        int length = 0;
        String str = obj instanceof String ? (String) obj : null;
        if (TextUtils.isEmpty(str)) {
            return new ErrorMessage2(R.string.required_field);
        }
        if (str != null) {
            length = str.length();
        }
        if (length > 247) {
            return new FormattedText(new Object[]{247}, R.string.error_maximum_length);
        }
        return null;
    }
}
