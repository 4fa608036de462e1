/*
 * Value type wrapping a single byte code, compared and hashed by that code alone.
 */
package unnamed;

public final class StateError {
   public final byte code;

   @Override
   public final int hashCode() {
      return (int)(this.code ^ 1000003) * 1000003;
   }

   @Override
   public final boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(other instanceof StateError) {
         StateError error = (StateError)other;
         return this.code == error.code;
      } else {
         return false;
      }
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("StateError{code=");
      byte code = this.code;
      return ArrayUtils.formatState(code, ", cause=null}", builder);
   }

   public StateError(int code) {
      // The code is narrowed to a byte, so only the low eight bits survive: 300 is stored as 44.
      this.code = (byte)code;
   }
}
