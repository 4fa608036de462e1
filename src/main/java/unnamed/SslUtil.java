/*
 * Builds a Handshake from a completed SSL session, and provides integer division that rounds
 * toward positive infinity. handshake rejects sessions whose cipher suite or protocol is missing
 * or a placeholder: it logs and returns null. Otherwise it converts the suite, version and
 * certificate arrays into its own types, and a peer that was not verified gives an empty peer list
 * instead of failing.
 */
package unnamed;

import java.math.RoundingMode;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public abstract class SslUtil {
    /**
     * The cipher suite is checked before the protocol, and each rejection returns null, so callers
     * must handle a null handshake.
     */
    public static Handshake handshake(SSLSession session) {
        String cipherSuiteString = session.getCipherSuite();
        if (cipherSuiteString == null) {
            Logger2.warn("cipherSuite == null");
            return null;
        }

        // Both names are the JSSE placeholder suite that a session reports when no cipher suite
        // has been negotiated.
        if (cipherSuiteString.equals("TLS_NULL_WITH_NULL_NULL")
                || cipherSuiteString.equals("SSL_NULL_WITH_NULL_NULL")) {
            Logger2.error("cipherSuite == ".concat(cipherSuiteString));
            return null;
        }

        CipherSuite cipherSuite = CipherSuite.Companion.forJavaName(cipherSuiteString);

        String protocol = session.getProtocol();
        if (protocol == null) {
            Logger2.warn("tlsVersion == null");
            return null;
        }

        if ("NONE".equals(protocol)) {
            Logger2.error("tlsVersion == NONE");
            return null;
        }

        TlsVersion tlsVersion = TerminalHelper.parseTlsVersion(protocol);

        List peerCertificates;
        try {
            peerCertificates = ConnectionCloser.toCertificates(session.getPeerCertificates());
        } catch (SSLPeerUnverifiedException ignored) {
            peerCertificates = EmptyList.INSTANCE;
        }

        return new Handshake(
                tlsVersion,
                cipherSuite,
                ConnectionCloser.toCertificates(session.getLocalCertificates()),
                new ChartHolder(peerCertificates, (byte) 12));
    }

    /**
     * The mode is fixed at CEILING, so only that branch of the switch is ever reached. Example:
     * ceilDiv(7, 2) gives div 3 and rem 1, so with signum 1 the result is 4. ceilDiv(-7, 2) gives
     * div -3 and rem -1; signum is -1, so the result stays -3, the ceiling of -3.5. A zero
     * denominator throws.
     */
    public static int ceilDiv(int numerator, int denominator) {

        int mDenominator = denominator;
        Objects.requireNonNull(RoundingMode.CEILING);

        if (mDenominator == 0) {
            throw new ArithmeticException("/ by zero");
        } else {
            int div = numerator / mDenominator;
            // The remainder takes the sign of the numerator, and when it is zero the division is
            // exact and needs no rounding.
            int rem = numerator - mDenominator * div;
            if (rem == 0) {
                return div;
            } else {
                // The XOR is negative only when the signs differ, and an arithmetic shift by 31
                // turns it into -1 or 0. ORing that with 1 gives -1 or 1, the sign of the true
                // quotient.
                int signum = 1 | ((numerator ^ mDenominator) >> 31);

                switch (RoundingMode.CEILING) {
                    case UNNECESSARY -> {
                        throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                    }
                    case DOWN -> {
                        return div;
                    }
                    case UP -> {
                        return div + signum;
                    }
                    case FLOOR -> {
                        return signum < 0 ? div + signum : div;
                    }
                    case CEILING -> {
                        return signum > 0 ? div + signum : div;
                    }
                    case HALF_DOWN, HALF_UP, HALF_EVEN -> {
                        int absRem = Math.abs(rem);
                        int cmpRemToHalfDivisor = absRem - (Math.abs(mDenominator) - absRem);
                        if (cmpRemToHalfDivisor == 0) {
                            return (RoundingMode.HALF_EVEN == RoundingMode.HALF_UP) ? div + signum : div;
                        }
                        return cmpRemToHalfDivisor > 0 ? div + signum : div;
                    }
                    default -> {
                        throw new AssertionError();
                    }
                }
            }
        }
    }
}
