/*
 * Static helpers for JSON parsing and UTF-8 validation, plus a task continuation: the shared
 * INSTANCE, used as a ResultCallback, turns a finished task's Bundle result into a CloudMessage.
 * parseUserFromJson wraps a nested "user" object in a UserProfile, parseFirstStringArray reads the
 * first entry of a named array, and isValidUtf8 walks a byte range checking each multi-byte
 * sequence. The parsers print the stack trace and return null on bad JSON instead of throwing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.cloudmessaging.CloudMessage;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CloudMessageFactory implements ResultCallback {
    public static final CloudMessageFactory INSTANCE = new CloudMessageFactory();

    /**
     * Returns null when the text is not JSON or has no "user" object, since getJSONObject throws
     * in both cases.
     */
    public static UserProfile parseUserFromJson(String str) {
        try {
            JSONObject user = new JSONObject(str).getJSONObject("user");
            return new UserProfile(user);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the first element of the array under key str2, e.g. {"ids":["a","b"]} with "ids"
     * gives "a"; a missing key, a non-array value, an empty array or an empty first string all
     * give null.
     */
    public static String parseFirstStringArray(String str, String str2) {
        try {
            JSONArray optJSONArray = new JSONObject(str).optJSONArray(str2);
            if (optJSONArray != null) {
                str = optJSONArray.optString(0);
                if (!TextUtils.isEmpty(str)) {
                    return str;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void handleGroupEntry(ModifyPositionUseCase modifyPositionUseCase, Map.Entry entry) {
        SortableItem fieldDescriptor = (SortableItem) entry.getKey();
        ProtoFieldType type = ProtoFieldType.GROUP;
        throw null;
    }

    // Returns whether the byte range is well-formed UTF-8
    public static boolean isValidUtf8(byte[] bytes, int index, int limit) {
        int state;
        scan: while (true) {
            if (index < limit) {
                // Non-negative bytes are single-byte ASCII and need no further checks.
                if (bytes[index] >= 0) {
                    index++;
                    continue;
                }
                while (index < limit) {
                    int next = index + 1;
                    state = bytes[index];
                    if (state < 0) {
                        // Lead bytes below -32 start two-byte sequences; leads below -62, whether
                        // stray continuation bytes or overlong forms, fail, and the second byte
                        // must be a continuation byte, at most -65.
                        if (state < -32) {
                            // A lead byte in the last position leaves state as that negative byte,
                            // so the method returns false.
                            if (next >= limit) {
                                break scan;
                            }
                            if (state >= -62) {
                                index += 2;
                                if (bytes[next] <= -65) {
                                    continue;
                                }
                            }
                        } else if (state < -16) {
                            // Too few bytes remain for a three-byte sequence, so the result is
                            // valid only if incompleteState returns 0.
                            if (next >= limit - 1) {
                                state = Utf8Utils.incompleteState(bytes, next, limit);
                                break scan;
                            }
                            int third = index + 2;
                            byte second = bytes[next];
                            // Besides needing a continuation byte, a -32 lead needs a second byte
                            // of at least -96 to reject overlong forms, and a -19 lead needs one
                            // below -96 to reject UTF-16 surrogate code points.
                            if (second <= -65 && (state != -32 || second >= -96) && (state != -19 || second < -96)) {
                                index += 3;
                                if (bytes[third] <= -65) {
                                    continue;
                                }
                            }
                        } else {
                            if (next >= limit - 2) {
                                state = Utf8Utils.incompleteState(bytes, next, limit);
                                break scan;
                            }
                            int third = index + 2;
                            int second = bytes[next];
                            if (second <= -65) {
                                second += 112;
                                // Adding 112 and the lead's low bits shifted to the top, then
                                // shifting right by 30, gives 0 only for code points from U+10000
                                // to U+10FFFF, so overlong and out-of-range four-byte sequences
                                // fail.
                                if (second + (state << 28) >> 30 == 0) {
                                    int fourth = index + 3;
                                    if (bytes[third] <= -65) {
                                        index += 4;
                                        if (bytes[fourth] <= -65) {
                                            continue;
                                        }
                                    }
                                }
                            }
                        }
                        state = -1;
                        break scan;
                    }
                    index = next;
                }
            }
            state = 0;
            break;
        }
        return state == 0;
    }

    @Override
    public final Object then(PendingTask task) {
        // The task result is cast to a Bundle; a missing "notification_data" Intent yields null
        // rather than a message.
        Intent messageData = (Intent) ((Bundle) task.getResult()).getParcelable("notification_data");
        if (messageData != null) {
            return new CloudMessage(messageData);
        }
        return null;
    }
}
