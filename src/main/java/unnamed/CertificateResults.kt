package unnamed

/**
 * The certificate opens without a password and may be used.
 */
class CertificateAccepted(@JvmField val certificate: CertificateLogin?)

/**
 * The certificate needs its password before it may be used.
 */
class CertificatePending(@JvmField val certificate: CertificateLogin?)

/**
 * The password given for the certificate was wrong.
 */
class CertificateRejected(@JvmField val certificate: CertificateLogin?)

/**
 * The certificate session was reset: no certificate, file or terminal to work with.
 */
object CertificateCleared
