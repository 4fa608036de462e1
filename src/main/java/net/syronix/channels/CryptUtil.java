/*
 * Declares a native AES encryption call and turns bytes into lowercase hex, returning null for
 * null input.
 */
package net.syronix.channels;

public class CryptUtil
{
        public native byte [] encryptAES(byte [] input, int inputOffset, int inputLength);

        public static String toHexString(byte[] bytes)
        {
                if (bytes == null)
                        return null;

                final StringBuilder sb = new StringBuilder();
                for (byte b : bytes)
                        sb.append(String.format("%02x", b & 0xFF));

                return sb.toString();
        }
}
