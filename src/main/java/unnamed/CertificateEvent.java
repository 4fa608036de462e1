package unnamed;

/**
 * A one-shot event of the certificate import screen, sent by CertificateImportViewModel.
 */
public interface CertificateEvent {
}
