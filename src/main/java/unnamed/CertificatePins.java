package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Objects;
import java.util.Set;

public abstract class CertificatePins {
  public static final Set PINNED_HASHES;

  public static final boolean matchesPin(CertificateSource source) throws NoSuchAlgorithmException {
    Iterable certificates = source.getCertificates();
    for (Certificate certificate : (Iterable<Certificate>) certificates) {
      pa0 algorithm = pa0.c;
      X509Certificate cert = (X509Certificate) certificate;
      ly pinValue = ly.d;
      byte[] publicKeyEncoded = cert.getPublicKey().getEncoded();
      publicKeyEncoded.getClass();
      ly hashInput = ky6.k(publicKeyEncoded);
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(hashInput.a_3, 0, hashInput.b());
      byte[] hash = digest.digest();
      Objects.requireNonNull(hash);
      if (PINNED_HASHES.contains(new ly(hash))) {
        return true;
      }
    }

    return false;
  }

  static {
    ly pinValue = ly.d;
    PINNED_HASHES = vg.t(
            new ly[]{
                    ky6.i(""),
                    ky6.i(""),
                    ky6.i(""),
                    ky6.i(""),
                    ky6.i(""),
                    ky6.i(""),
                    ky6.i(""),
                    ky6.i("")});
  }
}
