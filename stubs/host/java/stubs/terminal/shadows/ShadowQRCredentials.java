/*
 * Stand-in for the native methods of net.syronix.metatrader5.ui.QRCredentials and
 * net.syronix.metatrader5.QRCredentials (the terminal core's QR login codes), for the Robolectric
 * host. The stand-in's code is the Base64 of a JSON object with the server, login and saved password
 * of an account of the terminal's list; decoding gives that JSON back.
 */
package stubs.terminal.shadows;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.Account;

@Implements(net.syronix.metatrader5.ui.QRCredentials.class)
public class ShadowQRCredentials {
    /** the code for an account of the terminal's list whose password is saved, else null */
    static String encode(long login, byte[] serverHash) {
        Account a = Core.server().account(serverHash, login);
        if (a == null || !a.listed || a.savedPassword == null)
            return null;
        try {
            JSONObject json = new JSONObject();
            json.put("server", a.server.name);
            json.put("login", String.valueOf(a.login));
            json.put("password", a.savedPassword);
            return Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return null;
        }
    }

    /** the JSON of a code, or null when it is no code of the stand-in */
    static String decodeCode(String code) {
        try {
            String text = new String(Base64.getDecoder().decode(code), StandardCharsets.UTF_8);
            JSONObject json = new JSONObject(text);
            return json.has("server") && json.has("login") && json.has("password") ? text : null;
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }

    @Implementation
    protected static String decode(String encodedData) {
        return encodedData == null ? null : decodeCode(encodedData);
    }

    @Implementation
    protected static String encodeBase64(long key1, byte[] key2) {
        return encode(key1, key2);
    }

    @Implements(net.syronix.metatrader5.QRCredentials.class)
    public static class ShadowMainQRCredentials {
        @Implementation
        protected static String encodeBase64(long login, byte[] buffer) {
            return encode(login, buffer);
        }

        @Implementation
        protected static String decode(String code) {
            return code == null ? null : decodeCode(code);
        }
    }
}
