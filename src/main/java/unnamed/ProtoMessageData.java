/*
 * Protobuf-lite message whose fields are read and written by the runtime from the layout table
 * built in m; the class declares no accessors of its own. The default instance is registered at
 * class load so that the runtime can find it.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ProtoMessageData extends GeneratedMessageLite implements MessageLiteOrBuilder {
   private static final ProtoMessageData DEFAULT_INSTANCE;
   private boolean active;
   private int bitField;
   private int count;
   private boolean enabled;
   private boolean flagged;
   private boolean visible;
   private ByteString payload;
   private int memoizedHash;
   private String label;
   private int valueA = 0;
   private int valueB = 0;
   private boolean expanded;

   public ProtoMessageData() {
      // Defaults: visible and expanded start true, payload is empty and label blank; the other
      // flags and ints start at zero.
      this.memoizedHash = -1;
      this.payload = ByteString.EMPTY;
      this.label = "";
      this.visible = true;
      this.expanded = true;
   }

   @Override
   public final Object m(int method, GeneratedMessageLite other) {
      // Dispatches on code minus 1: code 1 reports initialized (byte 1), 3 builds the field layout
      // with enum verifiers, 4 returns a new instance, 5 a builder factory and 6 the shared
      // default; code 2 and any other code return null.
      switch (method - 1) {
         case 0:
            return (byte)1;
         case 1:
         default:
            return null;
         case 2:
            Object[] objects = new Object[]{"", "", "", "", FieldValueVerifier.COUNT_VERIFIER, "", "", "", "", "", "", FieldValueVerifier.VALUE_VERIFIER, "", FieldValueVerifier.VALUE_VERIFIER, ""};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new ProtoMessageData();
         case 4:
            return new DefaultInstanceFactory(DEFAULT_INSTANCE, (byte) 27);
         case 5:
            return DEFAULT_INSTANCE;
      }
   }

   static {
      GeneratedMessageLite.registerDefaultInstance(ProtoMessageData.class, DEFAULT_INSTANCE = new ProtoMessageData());
   }
}
