/*
 * Names the two int modes certificatesLoad accepts: 0 loads every certificate of a file, 1 only
 * the one under an alias.
 */
package unnamed;

/**
 * Modes of TerminalCertificates.certificatesLoad.
 */
public final class TerminalConstants {
    /** Every certificate of the file. */
    public static final int CERTIFICATE_LOAD_ALL = 0;
    /** Only the certificate stored under the given alias. */
    public static final int CERTIFICATE_LOAD_ALIAS = 1;

    private TerminalConstants() {
    }
}
