/*
 * A ConnectAction value type that carries a URL string. Equality and the hash code depend only on
 * url, and toString renders OpenInternalUrl(url=...).
 */
package unnamed;

public final class OpenInternalUrl implements ConnectAction {
   public final String url;

   public OpenInternalUrl(String url) {
      this.url = url;
   }

   @Override
   public final boolean equals(Object other) {
      boolean same = true;
      if (this != other) {
         if (other instanceof OpenInternalUrl) {
            OpenInternalUrl that = (OpenInternalUrl)other;
            // url is dereferenced directly, so equals and hashCode require it to be non-null.
            if (this.url.equals(that.url)) {
               return same;
            }
         }

         same = false;
      }

      return same;
   }

   @Override
   public final int hashCode() {
      return this.url.hashCode();
   }

   @Override
   public final String toString() {
      return StringFormatter.join("OpenInternalUrl(url=", this.url, ")");
   }
}
