/*
 * Holds a version of major, minor and patch numbers with a pre-release label, ordered by a
 * BigInteger that is computed lazily on the first comparison. Equality and hashing use only the
 * three numbers, and toString prints them dotted, with the label added after a dash when it is not
 * blank.
 */
package unnamed;

import java.math.BigInteger;

public final class SemanticVersion implements Comparable {
   /**
    * Default version 0.1.0 with an empty label.
    */
   public static final SemanticVersion DEFAULT = new SemanticVersion(0, 1, 0, "");
   public final int major;
   public final int minor;
   public final int patch;
   public final String preRelease;
   /**
    * Computed once on demand by a DeferredComputation over this version; compareTo casts the
    * result to BigInteger.
    */
   public final LazyValue2 encodedValue;

   static {
      new SemanticVersion(0, 0, 0, "");
      new SemanticVersion(1, 0, 0, "");
   }

   public SemanticVersion(int major, int minor, int patch, String preRelease) {
      this.major = major;
      this.minor = minor;
      this.patch = patch;
      this.preRelease = preRelease;
      DeferredComputation computation = new DeferredComputation(this, (byte)3);
      this.encodedValue = new LazyValue2(computation);
   }

   @Override
   public final int compareTo(Object other) {
      SemanticVersion version = (SemanticVersion)other;
      version.getClass();
      Object object = this.encodedValue.getValue();
      object.getClass();
      BigInteger value = (BigInteger)object;
      Object object2 = version.encodedValue.getValue();
      object2.getClass();
      return value.compareTo((BigInteger)object2);
   }

   @Override
   public final boolean equals(Object obj) {
      if (!(obj instanceof SemanticVersion)) {
         return false;
      } else {
         SemanticVersion other = (SemanticVersion)obj;
         return this.major == other.major && this.minor == other.minor && this.patch == other.patch;
      }
   }

   @Override
   public final int hashCode() {
      // Example: 1.2.3 gives ((527 + 1) * 31 + 2) * 31 + 3 = 507473.
      return ((527 + this.major) * 31 + this.minor) * 31 + this.patch;
   }

   @Override
   public final String toString() {
      String preRelease = this.preRelease;
      // A blank label adds nothing, so the text ends at the patch number.
      if (!StringUtils3.isBlank(preRelease))
         preRelease = "-".concat(preRelease);
      else
         preRelease = "";

      StringBuilder sb = new StringBuilder();
      sb.append(this.major);
      sb.append('.');
      sb.append(this.minor);
      sb.append('.');
      return StringBuilders.appendAndToString(this.patch, preRelease, sb);
   }
}
