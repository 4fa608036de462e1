package unnamed;

public interface VersionedSource {
   /**
    * Single accessor for this source's version information.
    */
   Lifecycle2 getVersionInfo();
}
