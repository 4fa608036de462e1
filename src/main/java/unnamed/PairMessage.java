/*
 * Message type with two string fields, an int of flags and one shared default instance. m is a
 * single dispatcher whose method code picks the action: report or set the memoized initialization
 * byte, build message info, create a new instance, wrap the default in a factory, or return the
 * default itself.
 */
package unnamed;

public final class PairMessage extends pu5 implements my5 {
   private String firstValue_;
   private String secondValue_;
   private int flags_;
   private static final PairMessage DEFAULT_INSTANCE;
   /**
    * Starts at 2 in the constructor; the dispatcher's default case overwrites it with 1 or 0.
    */
   private byte memoizedIsInitialized;

   public static PairMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final Object m(int method, pu5 argument) {
      switch (method) {
         case 1:
            return this.memoizedIsInitialized;
         case 3:
            Object[] objects = new Object[]{"", "", ""};
            String info = "";
            PairMessage defaultInstance = DEFAULT_INSTANCE;
            return new RawMessageInfo2(defaultInstance, info, objects);
         case 4:
            return new PairMessage();
         case 5:
            return new DefaultInstanceFactory(DEFAULT_INSTANCE, (byte) 7);
         case 6:
            return DEFAULT_INSTANCE;
         default:
            // Any code not listed sets the byte from the argument, 1 when it is non-null and 0
            // when it is null, and returns null.
            this.memoizedIsInitialized = argument == null ? (byte) 0 : (byte) 1;
            return null;
      }
   }

   public final String getFirstValue() {
      return this.firstValue_;
   }

   public final String getSecondValue() {
      return this.secondValue_;
   }

   public PairMessage() {
      this.memoizedIsInitialized = 2;
      this.firstValue_ = "";
      this.secondValue_ = "";
   }

   static {
      // The default instance is built once at class load and registered with pu5.h.
      PairMessage instance = new PairMessage();
      DEFAULT_INSTANCE = instance;
      pu5.h(PairMessage.class, instance);
   }
}
