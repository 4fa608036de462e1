/*
 * Combines several small roles, chosen by the kind byte. The main one is a static UTF-8 validator
 * that can resume a multi-byte sequence left unfinished by a previous call. A long input can
 * therefore be checked in chunks by passing each returned state into the next call. The class also
 * serves as an elapsed-realtime clock, an identity cast for byte arrays, and a factory that builds
 * a ViewModelHandle from a StoreOwner dependency. For kind 1, toString prints a CreationExtras.Key
 * label.
 */
package unnamed;

import android.os.SystemClock;

public final class Utf8Checker implements ElapsedClock, ViewModelFactory2, dv0, dy5, Flag {

    public final byte kind;

    public Utf8Checker(byte kind) {
        this.kind = kind;
    }

    // Continues UTF-8 validation from a partial state: returns 0 when the input is complete and valid,
    // -1 when it is malformed, or a state value describing an incomplete trailing sequence.
    public static int countValidUtf8Bytes(byte[] bytes, int state, int index, int limit) {
        // A nonzero state carries the bytes already read of an unfinished sequence, with the
        // sign-extended lead byte in the low 8 bits. When index has already reached limit, that
        // state is handed back unchanged.
        if (state != 0) {
            if (index >= limit) {
                return state;
            }
            byte lead = (byte) state;
            int next;
            // Leads below -32 (0xE0) start two-byte sequences. Anything below -62 (0xC2) is
            // rejected, which covers the overlong leads 0xC0 and 0xC1.
            if (lead < -32) {
                if (lead < -62) {
                    return -1;
                }
                next = index + 1;
                // Continuation bytes run from 0x80 to 0xBF, which is -128 to -65 as signed bytes,
                // so any byte above -65 is malformed.
                if (bytes[index] > -65) {
                    return -1;
                }
            } else {
                // The second byte is recovered as the low byte of ~(state >> 8). For a stored lead
                // 0xE2 alone (state 0xFFFFFFE2), state >> 8 is -1 and this gives 0, meaning the
                // second byte must still be read from bytes.
                int inverted = ~(state >> 8);
                // Leads from 0xE0 to 0xEF (-32 to -17) start three-byte sequences.
                if (lead < -16) {
                    byte second = (byte) inverted;
                    if (second == 0) {
                        int after = index + 1;
                        second = bytes[index];
                        // If the input ends right after the second byte, lead and second are
                        // packed into a new state for the next call.
                        if (after >= limit) {
                            return Utf8States.incompleteStateFor(lead, second);
                        }
                        index = after;
                    }
                    // After 0xE0 the second byte must be at least 0xA0, which rules out overlong
                    // forms. After 0xED it must stay below 0xA0, which rules out surrogates.
                    if (second > -65 || lead == -32 && second < -96 || lead == -19 && second >= -96) {
                        return -1;
                    }
                    next = index + 1;
                    if (bytes[index] > -65) {
                        return -1;
                    }
                } else {
                    // Leads of 0xF0 and above start four-byte sequences. The second and third
                    // bytes may both already be held in state, with 0 meaning a byte is not read
                    // yet.
                    int second = (byte) inverted;
                    int third;
                    if (second == 0) {
                        int after = index + 1;
                        second = bytes[index];
                        if (after >= limit) {
                            return Utf8States.incompleteStateFor(lead, second);
                        }
                        index = after;
                        third = 0;
                    } else {
                        third = state >> 16;
                    }
                    if (third == 0) {
                        int after = index + 1;
                        byte readThird = bytes[index];
                        if (after >= limit) {
                            // With three of four bytes read and the input ended, the prefix is
                            // packed as lead, second shifted by 8 and third shifted by 16. A lead
                            // above 0xF4 (-12) fails here instead.
                            if (lead <= -12 && second <= -65 && readThird <= -65) {
                                return lead ^ second << 8 ^ readThird << 16;
                            }
                            return -1;
                        }
                        index = after;
                        third = readThird;
                    }
                    if (second > -65) {
                        return -1;
                    }
                    // Adding 112 and folding in the lead's low bits through lead << 28 must leave
                    // the top two bits zero. F0 90 gives 0 and passes. F0 80 gives -16 (an
                    // overlong form), and F4 90 gives 0x40000000 (beyond U+10FFFF); both fail.
                    second += 112;
                    if (second + (lead << 28) >> 30 != 0 || third > -65) {
                        return -1;
                    }
                    next = index + 1;
                    if (bytes[index] > -65) {
                        return -1;
                    }
                }
            }
            index = next;
        }

        // Fast path: non-negative (ASCII) bytes are skipped one at a time until the first negative
        // byte.
        scan:
        while (true) {
            if (index < limit) {
                if (bytes[index] >= 0) {
                    index++;
                    continue;
                }
                // From the first non-ASCII byte on, this loop walks the rest of the input,
                // stepping over whole sequences and single ASCII bytes.
                while (index < limit) {
                    int next = index + 1;
                    byte lead = bytes[index];
                    if (lead < 0) {
                        if (lead < -32) {
                            // A two-byte lead that is the last byte is returned as the state
                            // itself; for example, input ending in 0xC3 returns -61.
                            if (next >= limit) {
                                return lead;
                            }
                            if (lead < -62) {
                                break scan;
                            }
                            index += 2;
                            if (bytes[next] > -65) {
                                break scan;
                            }
                        } else if (lead < -16) {
                            // When fewer than two bytes follow a three-byte lead, the tail is
                            // packed into a state by Utf8States.incompleteStateFor.
                            if (next >= limit - 1) {
                                return Utf8States.incompleteStateFor(bytes, next, limit);
                            }
                            int third = index + 2;
                            byte second = bytes[next];
                            if (second > -65 || lead == -32 && second < -96 || lead == -19 && second >= -96) {
                                break scan;
                            }
                            index += 3;
                            if (bytes[third] > -65) {
                                break scan;
                            }
                        } else {
                            // When fewer than three bytes follow a four-byte lead, the tail is
                            // packed in the same way.
                            if (next >= limit - 2) {
                                return Utf8States.incompleteStateFor(bytes, next, limit);
                            }
                            int third = index + 2;
                            int second = bytes[next];
                            if (second > -65) {
                                break scan;
                            }
                            second += 112;
                            if (second + (lead << 28) >> 30 != 0) {
                                break scan;
                            }
                            int fourth = index + 3;
                            if (bytes[third] > -65) {
                                break scan;
                            }
                            index += 4;
                            if (bytes[fourth] > -65) {
                                break scan;
                            }
                        }
                    } else {
                        index = next;
                    }
                }
                // Reaching limit with only complete sequences means the input is valid.
                return 0;
            }
            return 0;
        }
        // Reached through break scan, which the loop takes on each malformed byte.
        return -1;
    }

    @Override
    public final long elapsedRealtime() {
        // Milliseconds since boot, including time spent asleep, read from SystemClock.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public final Object apply(Object obj) {
        // The cast makes any non-byte[] argument fail with ClassCastException; a byte array passes
        // through unchanged.
        return (byte[]) obj;
    }


    @Override
    public final ProtoRawMessageInfo b(Class type) {
        // b always throws, and c returns false for every class.
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public final boolean c(Class type) {
        return false;
    }

    @Override
    public final Object g(AuthManager container) {
        // Looks up the StoreOwner dependency in the container and wraps it in a new
        // ViewModelHandle.
        Object dependency = container.getDependency(StoreOwner.class);
        return new ViewModelHandle((StoreOwner) dependency);
    }

    @Override
    public final String toString(){
        // Kind 1 prints CreationExtras.Key@ followed by the hash in hex (255 becomes ff) and, in
        // angle brackets, the name ClassReference2 gives for String. Other kinds use Object's
        // format.
        switch(kind){
            case 1: {
                int hash = hashCode();
                SqlCursorUtils.checkRadix(16);
                String hex = Integer.toString(hash, 16);
                hex.getClass();

                String typeName = ClassReference2.of(String.class).c();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("CreationExtras.Key@");
                stringBuilder.append(hex);

                String str = "<" + typeName + ">";
                stringBuilder.append(str);
                return stringBuilder.toString();
            }
            default:
                return super.toString();
        }
    }
}
