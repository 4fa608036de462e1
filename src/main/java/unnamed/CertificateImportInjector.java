package unnamed;

/**
 * The activity component as seen by the certificate import activity, which injects its members from it.
 */
public interface CertificateImportInjector {
}
