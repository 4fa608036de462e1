/*
 * Writes a blob value into a DataWriter as two keyed fields, the clear bytes and the encrypted
 * list. The keys are built once, at class load.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class EncryptedBlobEncoder implements ComponentSpec {
   public static final EncryptedBlobEncoder INSTANCE;
   public static final zm1 CLEAR_BLOB_KEY;
   public static final zm1 ENCRYPTED_BLOB_KEY;

   @Override
   public final void encode(Object value, Object context) throws IOException {
      BlobData data = (BlobData)value;
      DataWriter writer = (DataWriter)context;
      // value must be a BlobContent and context a DataWriter; any other type fails here with
      // ClassCastException.
      BlobContent content = (BlobContent)data;
      byte[] clearBlob = content.clearBlob;
      writer.add(CLEAR_BLOB_KEY, clearBlob);
      ArrayList encryptedBlob = content.encryptedBlob;
      writer.add(ENCRYPTED_BLOB_KEY, encryptedBlob);
   }

   static {
      EncryptedBlobEncoder instance = new EncryptedBlobEncoder();
      INSTANCE = instance;
      CLEAR_BLOB_KEY = zm1.c("clearBlob");
      ENCRYPTED_BLOB_KEY = zm1.c("encryptedBlob");
   }
}
