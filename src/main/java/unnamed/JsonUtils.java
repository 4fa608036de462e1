/*
 * Helpers for text encoding and JSON parsing: escapeBytes turns a protobuf ByteString into
 * backslash-escaped text, and the two readers each consume one JSON array or object from an
 * Android JsonReader, leaving it positioned after that value.
 */
package unnamed;

import android.text.TextUtils;
import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;

import com.google.protobuf.ByteString;

import kotlin.text.StringsKt;

public abstract class JsonUtils {
    /**
     * Each byte maps to one output piece: quote, apostrophe and backslash get a backslash prefix,
     * bytes 7 to 13 get their letter escapes, printable ASCII 32 to 126 is copied, and anything
     * else becomes a backslash plus three octal digits.
     */
    public static String escapeBytes(final ByteString input) {
        final StringBuilder stringBuilder = new StringBuilder(input.size());
        for (int i = 0; i < input.size(); ++i) {
            final byte byte1 = input.byteAt(i);
            if (byte1 != 34) {
                if (byte1 == 39) {
                    stringBuilder.append("\\'");
                }
                else if (byte1 != 92) {
                    switch (byte1) {
                        default: {
                            // Bytes are signed, so values 0x80 to 0xFF arrive negative and fall
                            // under byte1 < 32; the unsigned shift of the sign-extended int still
                            // masks to the right digits, so 0xFF gives \377, 0x1B gives \033 and
                            // 127 gives \177.
                            if (byte1 < 32 || byte1 > 126) {
                                // non-printable bytes are written as a three-digit octal escape
                                stringBuilder.append('\\');
                                stringBuilder.append((char)((byte1 >>> 6 & 0x3) + 48));
                                stringBuilder.append((char)((byte1 >>> 3 & 0x7) + 48));
                                stringBuilder.append((char)((byte1 & 0x7) + 48));
                                break;
                            }
                            stringBuilder.append((char)byte1);
                            break;
                        }
                        case 13: {
                            stringBuilder.append("\\r");
                            break;
                        }
                        case 12: {
                            stringBuilder.append("\\f");
                            break;
                        }
                        case 11: {
                            stringBuilder.append("\\v");
                            break;
                        }
                        case 10: {
                            stringBuilder.append("\\n");
                            break;
                        }
                        case 9: {
                            stringBuilder.append("\\t");
                            break;
                        }
                        case 8: {
                            stringBuilder.append("\\b");
                            break;
                        }
                        case 7: {
                            stringBuilder.append("\\a");
                            break;
                        }
                    }
                }
                else {
                    stringBuilder.append("\\\\");
                }
            }
            else {
                stringBuilder.append("\\\"");
            }
        }
        return stringBuilder.toString();
    }
    
    /**
     * Blank or empty entries are dropped; JsonReader.nextString also returns numbers in string
     * form, so ["a", " ", 3] yields ["a", "3"].
     */
    public static ArrayList readStringList(final JsonReader jsonReader) throws IOException {
        final ArrayList<String> list = new ArrayList<String>();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            final String nextString = jsonReader.nextString();
            if (nextString != null && !StringsKt.isBlank(nextString)) {
                list.add(nextString);
            }
        }
        jsonReader.endArray();
        return list;
    }
    
    public static GeoLocation readGeoLocation(final JsonReader jsonReader) throws IOException {
        // Missing keys leave country or city as empty strings; unknown keys are skipped, and a
        // repeated key keeps its last value.
        String nextString = "";
        String nextString2 = "";
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            final String nextName = jsonReader.nextName();
            if (TextUtils.equals(nextName, "country")) {
                nextString = jsonReader.nextString();
            }
            else if (TextUtils.equals(nextName, "city")) {
                nextString2 = jsonReader.nextString();
            }
            else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return new GeoLocation(nextString, nextString2);
    }
}
