package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class BytesUtils {

   public static final byte[] EMPTY_BYTES = new byte[0];
   public static final Charset UTF_8 = Charset.forName("UTF-8");

   static {
      Charset.forName("US-ASCII");
      Charset.forName("ISO-8859-1");
      ByteBuffer.wrap(EMPTY_BYTES);
      CodedInputReader reader = new CodedInputReader(EMPTY_BYTES, 0, EMPTY_BYTES.length, false);

      try {
         reader.validateTag(0);
      } catch (InvalidTagException e) {
         Logger3.log(e);
      }

   }

   public static void checkNotNull(Object value, String message) {
      if (value != null) {
         return;
      }
      BodyReaderHelper.throwNullPointer(message);
   }

   public static int hashLong(long value) {
      return (int)(value ^ value >>> 32);
   }
}
