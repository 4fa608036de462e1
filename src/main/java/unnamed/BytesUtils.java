/*
 * Shared byte constants plus a null guard and a long-to-int hash.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import com.google.protobuf.CodedInputStream;

public abstract class BytesUtils {

   public static final byte[] EMPTY_BYTES = new byte[0];
   public static final Charset UTF_8 = Charset.forName("UTF-8");

   static {
      Charset.forName("US-ASCII");
      Charset.forName("ISO-8859-1");
      ByteBuffer.wrap(EMPTY_BYTES);
      CodedInputStream.newInstance(EMPTY_BYTES, 0, EMPTY_BYTES.length);

   }

   /**
    * Returns silently for a non-null value and otherwise passes message to
    * BodyReaderHelper.throwNullPointer.
    */
   public static void checkNotNull(Object value, String message) {
      if (value != null) {
         return;
      }
      BodyReaderHelper.throwNullPointer(message);
   }

   /**
    * XORs the high 32 bits into the low 32, as Long.hashCode does; 1L << 32 yields 1.
    */
   public static int hashLong(long value) {
      return (int)(value ^ value >>> 32);
   }
}
