/*
 * A single-method callback that receives the chosen certificate as a string.
 */
package unnamed;

/**
 * Told which certificate the user picked for import.
 */
public interface CertificateListener {
    void onCertificateSelected(String certificate);
}
