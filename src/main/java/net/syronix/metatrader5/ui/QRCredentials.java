/*
 * Turns scanned QR text into login details. decodeQrPayload normalizes the raw text and runs it
 * through a native decoder. fromJson parses a JSON string into an immutable holder of server,
 * login and password. Both return null instead of throwing.
 */
package net.syronix.metatrader5.ui;

import net.syronix.tools.ExceptionHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCredentials {
    private final String server;
    private final String login;
    private final String password;

    private QRCredentials(String server, String login, String password) {
        this.server = server;
        this.login = login;
        this.password = password;
    }

    /**
     * Returns null for null or empty input, and also when the native decode yields null or an
     * empty string.
     */
    public static String decodeQrPayload(String payload) {
        if (payload != null && !payload.isEmpty()) {
            // Each space is replaced with a plus sign before decoding, so "ab c" is passed on as
            // "ab+c".
            payload = payload.replace(" ", "+");
            payload = decode(payload);
            if (payload != null && !payload.isEmpty()) {
                return payload;
            }
        }
        return null;
    }

    public static QRCredentials fromJson(String json) {
        try {
            final JSONObject object = new JSONObject(json);
            // getString throws JSONException when a key is absent, so all three keys are required.
            final String server = object.getString("server");
            final String login = object.getString("login");
            final String password = object.getString("password");
            return new QRCredentials(server, login, password);
        } catch (JSONException e) {
            // Parse failures are reported to the crash handler and become a null return rather
            // than propagating.
            ExceptionHandler.reportCrash(Thread.currentThread(), e);
            return null;
        }
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public String getServer() {
        return server;
    }

    private static native String decode(String encodedData);

    public static native String encodeBase64(long key1, byte[] key2);
}
