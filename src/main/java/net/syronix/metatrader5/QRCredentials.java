package net.syronix.metatrader5;

/**
 * Class containing login, password and server that user scans from qr code
 */
public class QRCredentials {
   /**
    * The first argument is stored as the login.
    */
   public QRCredentials(String name, String password, String server) {
      login = name;
      this.password = password;
      this.server = server;
   }

   /**
    * Returns null for null or empty input and for a null or empty decode, so callers need only a
    * null check.
    */
   public static String decodeQr(String code) {
      String result = null;
      if (code != null && !code.isEmpty()) {
         // restore '+' characters that were turned into spaces
         code = code.replace(" ","+");
         result = decode(code);
         if (result == null || result.isEmpty()) {
            result = null;
         }
      }
      return result;
   }

   public static native String encodeBase64(long login, byte[] buffer);
   private static native String decode(String code);

   public final String login;
   public final String password;
   public final String server;
}
