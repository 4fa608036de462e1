/*
 * Holds a generated-style message with optional long, string and double fields whose presence is
 * tracked by bits in bitField0. Static set and clear methods change a given instance and set or
 * clear the matching bit. has methods test those bits, and getters return the stored values.
 * dynamicMethod answers the base class's numbered requests for message info, new instances,
 * builders and the shared default instance.
 */
package unnamed;

public final class ProtoMessage8 extends GeneratedMessage {
   private static final ProtoMessage8 DEFAULT_INSTANCE;
   /**
    * Presence bits: 1 valueLong, 2 symbol, 4 comment, 8 valueAlt, 32 valueDouble. Each set method
    * ORs in its bit, and each clear method ANDs with the complement, for example -5 is ~4.
    */
   private int bitField0;
   private double valueDouble;
   private long valueAlt;
   private long valueLong;
   private String symbol = "";
   private float ratio;
   private String comment = "";

   static {
      // The default instance is built once when the class loads and registered with the base
      // class; newBuilder and dynamicMethod both use it.
      ProtoMessage8 instance = new ProtoMessage8();
      DEFAULT_INSTANCE = instance;
      GeneratedMessage.registerDefaultInstance(ProtoMessage8.class, instance);
   }

   public static MessageBuilder newBuilder() {
      return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   public static void setValueLong(ProtoMessage8 message, long value) {
      message.bitField0 |= 1;
      message.valueLong = value;
   }

   public static void setSymbol(ProtoMessage8 message, String value) {
      // getClass throws NullPointerException on a null value, so this method never stores a null
      // symbol.
      value.getClass();
      message.bitField0 |= 2;
      message.symbol = value;
   }

   public static void setComment(ProtoMessage8 message, String value) {
      message.bitField0 |= 4;
      message.comment = value;
   }

   public static void clearComment(ProtoMessage8 message) {
      message.bitField0 &= -5;
      // Clearing copies the default instance's comment, so hasComment becomes false and the field
      // returns to its default.
      message.comment = DEFAULT_INSTANCE.comment;
   }

   public static void setValueAlt(ProtoMessage8 message, long value) {
      message.bitField0 |= 8;
      message.valueAlt = value;
   }

   public static void clearValueAlt(ProtoMessage8 message) {
      message.bitField0 &= -9;
      message.valueAlt = 0L;
   }

   public static void setValueDouble(ProtoMessage8 message, double value) {
      message.bitField0 |= 32;
      message.valueDouble = value;
   }

   public static void clearValueDouble(ProtoMessage8 message) {
      message.bitField0 &= -33;
      message.valueDouble = 0.0D;
   }

   @Override
   public final Object dynamicMethod(int method) {
      // Request numbers are shifted down by one. Request 1 returns the byte 1, 3 message info, 4 a
      // new instance, 5 a builder and 6 the default instance; 2 and any other value return null.
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 1:
         default:
            return null;
         case 2:
            Object[] objects = new Object[]{"", "", "", "", "", "", ""};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new ProtoMessage8();
         case 4:
            return new MessageBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
      }
   }

   public final boolean hasValueAlt() {
      boolean present = true;
      if ((this.bitField0 & 8) == 0) {
         present = false;
      }

      return present;
   }

   public final boolean hasValueLong() {
      boolean present = true;
      if ((this.bitField0 & 1) == 0) {
         present = false;
      }

      return present;
   }

   public final boolean hasComment() {
      boolean present = true;
      if ((this.bitField0 & 4) == 0) {
         present = false;
      }

      return present;
   }

   public final double getValueDouble() {
      return this.valueDouble;
   }

   public final long getValueAlt() {
      return this.valueAlt;
   }

   public final long getValueLong() {
      return this.valueLong;
   }

   public final String getSymbol() {
      return this.symbol;
   }

   public final String getComment() {
      return this.comment;
   }

   public final boolean hasValueDouble() {
      boolean present = true;
      if ((this.bitField0 & 32) == 0) {
         present = false;
      }

      return present;
   }
}
