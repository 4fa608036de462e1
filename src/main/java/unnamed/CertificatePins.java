/*
 * Decides whether a certificate chain matches a pinned set. It hashes each certificate's encoded
 * public key with SHA-256 and looks the digest up in PINNED_HASHES, which is built once when the
 * class loads. matchesPin returns true on the first match and false when the source has no
 * certificates or none of them match.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.SetsKt;

import okio.ByteString;

public abstract class CertificatePins {
  /**
   * Holds digests as ByteString values, so a lookup compares content rather than array identity.
   */
  public static final Set PINNED_HASHES;

  public static final boolean matchesPin(CertificateSource source) throws NoSuchAlgorithmException {
    Iterable certificates = source.getCertificates();
    for (Certificate certificate : (Iterable<Certificate>) certificates) {
      // A certificate of any other type than X509Certificate throws ClassCastException here.
      X509Certificate cert = (X509Certificate) certificate;
      byte[] publicKeyEncoded = cert.getPublicKey().getEncoded();
      // Throws NullPointerException when the public key has no encoded form.
      publicKeyEncoded.getClass();
      ByteString hashInput = ByteString.of(publicKeyEncoded);
      // A fresh digest is obtained for each certificate, so no state carries over from one hash to
      // the next.
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(hashInput.toByteArray(), 0, hashInput.size());
      byte[] hash = digest.digest();
      Objects.requireNonNull(hash);
      if (PINNED_HASHES.contains(ByteString.of(hash))) {
        return true;
      }
    }

    return false;
  }

  static {
    PINNED_HASHES = SetsKt.setOf(
            new ByteString[]{
                    ByteString.decodeBase64(""),
                    ByteString.decodeBase64(""),
                    ByteString.decodeBase64(""),
                    ByteString.decodeBase64(""),
                    ByteString.decodeBase64(""),
                    ByteString.decodeBase64(""),
                    ByteString.decodeBase64(""),
                    ByteString.decodeBase64("")});
  }
}
