package unnamed;

import java.security.SecureRandom;

/**
 * Stand-in for Huawei's secure-network SDK random source (no registry serves the SDK): the random
 * generator the TLS context is seeded with.
 */
public final class TrustManagers {
    private TrustManagers() {
    }

    public static SecureRandom getDefault() {
        return new SecureRandom();
    }
}
