/*
 * Rebuilds a presented certificate list into an ordered path that runs from the first certificate
 * up to a trust root. clean repeatedly asks the TrustRootIndex for a trusted issuer of the newest
 * link. When there is none, it searches the remaining presented certificates for one that signed
 * that link. isIssuedBy does the name, basic-constraints and signature check for each step.
 * Failures surface as SSLPeerUnverifiedException, rethrown without a checked declaration. equals
 * and hashCode depend only on the trust index.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertificateChainCleaner extends CursorUtils2 {
    public final TrustRootIndex trustRootIndex;

    public CertificateChainCleaner(TrustRootIndex trustRootIndex) {
        super();
        // A null index fails here with NullPointerException, before the field is set.
        trustRootIndex.getClass();
        this.trustRootIndex = trustRootIndex;
    }

    @Override
    public final java.util.List clean(String hostname, java.util.List certificates) {
        try {
            java.util.List queue1 = certificates;
            String hostname1 = hostname;

            // Null arguments fail here with NullPointerException, which the catch below rethrows.
            queue1.getClass();
            hostname1.getClass();

            // The certificates are copied into a deque so that matched issuers can be removed
            // without changing the caller's list. The first element is taken as the leaf, and an
            // empty list makes removeFirst throw NoSuchElementException.
            ArrayDeque queue = new ArrayDeque((java.util.Collection) queue1);
            ArrayList chain = new ArrayList();

            chain.add(queue.removeFirst());

            boolean foundTrusted = false;
            // Caps the walk at nine steps; if it has not returned by then, the chain is rejected
            // as too long.
            int totalCerts = 9;

            for (int i = 0; i < totalCerts; ++i) {
                Object o = chain.get(chain.size() - 1);
                o.getClass();
                X509Certificate matchingCert = (X509Certificate) o;

                X509Certificate trustedCert = this.trustRootIndex.findTrustedIssuer(matchingCert);

                if (trustedCert != null) {
                    // We found a trusted root
                    if (chain.size() > 1 || !matchingCert.equals(trustedCert)) {
                        chain.add(trustedCert);
                    }

                    // A trust root that verifies with its own key ends the walk. The path length
                    // passed is the number of certificates below it; for example, leaf plus root
                    // gives size 2, and 2 minus 2 is 0.
                    if (isIssuedBy(trustedCert, trustedCert, chain.size() - 2)) {
                        return chain; // Reached a self-signed root
                    }

                    // A trusted but not self-signed issuer lets the walk go on toward its own
                    // issuer. The flag also makes a later dead end return the chain instead of
                    // failing.
                    foundTrusted = true;
                } else {
                    X509Certificate foundCert = null;
                    // Search the queue for the next issuer
                    java.util.Iterator keyIter = queue.iterator();
                    keyIter.getClass();

                    while (keyIter.hasNext()) {
                        Object o2 = keyIter.next();
                        o2.getClass();
                        X509Certificate candidateCert = (X509Certificate) o2;

                        // The path length is the count of certificates already above the leaf. For
                        // example, it is 0 when looking for the leaf's direct issuer, and the
                        // candidate's basicConstraints is checked against it.
                        if (isIssuedBy(matchingCert, candidateCert, chain.size() - 1)) {
                            foundCert = candidateCert;
                            break;
                        }
                    }

                    if (foundCert != null) {
                        // Removing the used issuer from the queue stops it from being matched
                        // again at a later step.
                        keyIter.remove();
                        chain.add(foundCert);
                    } else {
                        // No issuer left in the queue
                        if (!foundTrusted) {
                            throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + matchingCert);
                        }
                        return chain;
                    }
                }
            }

            throw new SSLPeerUnverifiedException("Certificate chain too long: " + chain);
        } catch (Throwable undeclared) {
            // Any throwable, including the checked SSLPeerUnverifiedException, leaves through the
            // undeclared rethrow below.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns true only when all three checks pass: the first certificate's issuer name equals the
     * second's subject name, the second's basicConstraints is at least pathLength, and the first's
     * signature verifies with the second's public key. A signature failure yields false instead of
     * an exception.
     */
    public static boolean isIssuedBy(X509Certificate x509Certificate, X509Certificate x509Certificate2, int pathLength) {
        X509Certificate x2 = x509Certificate2;
        X509Certificate x1 = x509Certificate;

        Principal issuerDN = x1.getIssuerDN();
        Principal subjectDN = x2.getSubjectDN();

        boolean isDnEqual = Preconditions4.areEqual(issuerDN, subjectDN);

        // X509Certificate reports -1 for a certificate that is not a CA, so such a certificate
        // only passes when pathLength is -1 or less.
        boolean hasValidBasicConstraints = x2.getBasicConstraints() >= pathLength;

        if (isDnEqual && hasValidBasicConstraints) {
            try {
                x1.verify(x2.getPublicKey());
                return true;
            } catch (GeneralSecurityException generalSecurityException) {
                return false;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object object) {
        Object o = object;

        if (o == this) {
            return true;
        }

        if (o instanceof CertificateChainCleaner) {
            CertificateChainCleaner other = (CertificateChainCleaner) o;
            TrustRootIndex otherIndex = other.trustRootIndex;
            TrustRootIndex thisIndex = this.trustRootIndex;

            return Preconditions4.areEqual(otherIndex, thisIndex);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return this.trustRootIndex.hashCode();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
