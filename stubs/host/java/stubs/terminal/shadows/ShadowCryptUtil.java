/*
 * Stand-in for the native method of net.syronix.channels.CryptUtil (AES encryption of the token the
 * app signs its web requests with), for the Robolectric host: AES-128 (ECB, PKCS#5 padding) under a
 * random key made once for this installation and kept in the terminal's preferences as
 * "Crypt.Key" (hex), where the web services' stand-in can read it. A range that does not fit the array
 * (the app passes the array's size and 1) encrypts the whole array.
 */
package stubs.terminal.shadows;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.syronix.channels.CryptUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CryptUtil.class)
public class ShadowCryptUtil {
    static synchronized byte[] key() {
        Object kept = Core.server().preferences.get("Crypt.Key");
        byte[] key = new byte[16];
        if (kept instanceof String && ((String) kept).length() == 32) {
            for (int i = 0; i < 16; i++)
                key[i] = (byte) Integer.parseInt(((String) kept).substring(i * 2, i * 2 + 2), 16);
            return key;
        }
        new SecureRandom().nextBytes(key);
        Core.server().preferences.put("Crypt.Key", CryptUtil.toHexString(key));
        ShadowPreferencesBase.save();
        return key;
    }

    @Implementation
    protected static byte[] encryptAES(byte[] input, int inputOffset, int inputLength) {
        if (input == null)
            return null;
        if (inputOffset < 0 || inputLength <= 0 || inputOffset + inputLength > input.length) {
            inputOffset = 0;
            inputLength = input.length;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(), "AES"));
            return cipher.doFinal(input, inputOffset, inputLength);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
