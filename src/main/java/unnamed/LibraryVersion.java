/*
 * Value type pairing a library name with a version string. Equality, hashing and toString all use
 * both fields, and the constructor rejects a null version.
 */
package unnamed;

public final class LibraryVersion {
   public final String libraryName;
   public final String version;

   @Override
   public final boolean equals(Object other) {
      if(other != this) {
         if(other instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion)other;
            if(this.libraryName.equals(libraryVersion.libraryName) && this.version.equals(libraryVersion.version)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      int nameHash = this.libraryName.hashCode();
      // Mixes the name hash with the odd constant 1000003 by xor and multiply, then xors in the
      // version hash, so swapping name and version generally changes the result.
      int hash = 1000003 * (nameHash ^ 1000003);
      return hash ^ this.version.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("LibraryVersion{libraryName=").append(this.libraryName).append(", version=");
      return Errors.appendWithSuffix(builder, this.version, "}");
   }

   public LibraryVersion(String libraryName, String version) {
      this.libraryName = libraryName;
      if(version != null) {
         this.version = version;
      } else {
         // Either the helper throws or throw null does, so construction never completes with a
         // null version.
         BodyReaderHelper.throwNullPointer("Null version");
         throw null;
      }
   }
}
