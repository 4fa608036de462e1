/*
 * Builder subclass whose constructor only passes the starting message to GeneratedBuilder.
 */
package unnamed;

public final class ProtoBuilder extends GeneratedBuilder {
   public ProtoBuilder(GeneratedMessage oldValue) {
      super(oldValue);
   }
}
