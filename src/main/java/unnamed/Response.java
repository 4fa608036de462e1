/*
 * parse wraps a reply string, field reads one value through parse, and the constructor reads the
 * token once.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply of the accounts web service: a JSON object whose "Token" is the user's token (the
 * service writes its keys capitalised, as "UserName" and "Email").
 */
public final class Response {
    public final JSONObject json;
    public final String token;

    public Response(JSONObject json) {
        this.json = json;
        // A reply without "Token" leaves token null, not empty.
        this.token = json.optString("Token", null);
    }

    /**
     * The reply read as a JSON object; null when it is not one.
     */
    public static Response parse(String reply) {
        if (reply == null) {
            return null;
        }
        try {
            // An array or malformed text throws JSONException and yields null.
            return new Response(new JSONObject(reply));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The text of the named field: its first entry when it is an array (the service's error
     * lists), else its string value; null when the reply or the field is missing.
     */
    public static String field(String reply, String name) {
        Response response = parse(reply);
        if (response == null) {
            return null;
        }
        Object value = response.json.opt(name);
        if (value instanceof JSONArray) {
            // Only the first entry counts, e.g. ["Bad","Short"] gives "Bad"; an empty array gives
            // null.
            return ((JSONArray) value).optString(0, null);
        }
        // JSONObject.NULL counts as missing; a number or boolean comes back through toString.
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }
}
