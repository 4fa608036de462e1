/*
 * Computes the UTF-8 byte length of a string and holds an encoder variant chosen when the class
 * loads. The count starts from the UTF-16 length, adds one byte for each character from 128 to
 * 2047, and hands the rest to an inner loop. That loop adds two bytes for each wider character and
 * counts a surrogate pair as one four-byte code point.
 */
package unnamed;

public abstract class Utf8Encoder {

    public static final EncoderHolder2 encoder;

    static {
        EncoderHolder2 holder;
        // Variant 1 is used only when both Platform flags are set and DeviceRuntime.isAndroid is
        // false; otherwise variant 0 is used.
        if (Platform.isAndroid && Platform.hasUnsafe && !DeviceRuntime.isAndroid()) {
            holder = new EncoderHolder2((byte) 1);
        } else {
            holder = new EncoderHolder2((byte) 0);
        }
        encoder = holder;
    }

    public static int encodedLength(String sequence) {
        int utf16Length = sequence.length();
        int extra = 0;

        int index;
        // Skip the leading ASCII characters, which take one byte each.
        for (index = 0; index < utf16Length && sequence.charAt(index) < 128; ++index) {
            ;
        }

        int utf8Length = utf16Length;

        while (index < utf16Length) {
            char current = sequence.charAt(index);
            if (current < 2048) {
                // (127 - c) >>> 31 is 1 when c is above 127 and 0 otherwise, so 'é' (233) adds one
                // byte and becomes two bytes in all.
                utf8Length += 127 - current >>> 31;
                ++index;
            } else {
                int length = sequence.length();

                int position;
                for (position = index; position < length; ++position) {
                    char ch = sequence.charAt(position);
                    if (ch < 2048) {
                        extra += 127 - ch >>> 31;
                    } else {
                        extra += 2;
                        if ('\ud800' <= ch && ch <= '\udfff') {
                            // A lone surrogate has a code point equal to itself, which is below
                            // 65536, so it throws; a valid pair decodes above 65535 and its second
                            // char is skipped.
                            if (Character.codePointAt(sequence, position) < 65536) {
                                throw new UnpairedSurrogateException2(position, length);
                            }

                            ++position;
                        }
                    }
                }

                utf8Length += extra;
                // The inner loop has already counted the rest of the string, so the outer loop
                // stops here.
                break;
            }
        }

        // A total past the int range wraps below the UTF-16 length, and adding 2^32 reports the
        // true count in the message.
        if (utf8Length < utf16Length) {
            long overflowed = (long) utf8Length;
            StringBuilder message = new StringBuilder();
            message.append("UTF-8 length does not fit in int: ");
            message.append(overflowed + 4294967296L);
            throw new IllegalArgumentException(message.toString());
        } else {
            return utf8Length;
        }
    }
}
