/*
 * Message with two int fields, start and end, whose presence is tracked as bits in bitField0. A
 * single static default instance backs newBuilder and the dispatch method m.
 */
package unnamed;

public final class ConfigMessage2 extends pu5 implements my5 {
   private int bitField0;
   private int start;
   private int end;
   private byte memoizedIsInitialized = 2;
   private static final ConfigMessage2 defaultInstance = new ConfigMessage2();

   public static BinderProxy newBuilder() {
      return (BinderProxy)defaultInstance.d();
   }

   public static void setStart(ConfigMessage2 message, int value) {
      // Bit 1 marks start as set; setEnd uses bit 2 for end.
      message.bitField0 |= 1;
      message.start = value;
   }

   public static void setEnd(ConfigMessage2 message, int value) {
      message.bitField0 |= 2;
      message.end = value;
   }

   public final int getStart() {
      return this.start;
   }

   public final int getEnd() {
      return this.end;
   }

   @Override
   public final Object m(int method, pu5 argument) {
      // Operation codes are offset by one. Code 1 returns the cached init byte, 3 builds a
      // RawMessageInfo2 from the default instance, 4 a new instance, 5 a BinderProxy over the
      // default, and 6 the default itself. Any other code stores 1 or 0 depending on whether
      // argument is non-null.
      switch(method - 1) {
      case 0:
         return this.memoizedIsInitialized;
      case 2:
         Object[] fields = new Object[]{"", "", ""};
         return new RawMessageInfo2(defaultInstance, "", fields);
      case 3:
         return new ConfigMessage2();
      case 4:
         return new BinderProxy(defaultInstance);
      case 5:
         return defaultInstance;
      default:
         this.memoizedIsInitialized = (byte)(argument == null ? 0 : 1);
         return null;
      }
   }

   static {
      // Registers the default instance with the base class when the class loads.
      pu5.h(ConfigMessage2.class, defaultInstance);
   }
}
