// Stand-in for the Huawei FIDO2 SDK (com.huawei.hms.support.api.fido.fido2), which no registry serves:
// the COSE signature algorithms a credential may use.
package com.huawei.hms.support.api.fido.fido2;

public enum Algorithm {
    ES256(-7),
    ES384(-35),
    ES512(-36),
    RS256(-257);

    private final int algorithmId;

    Algorithm(int algorithmId) {
        this.algorithmId = algorithmId;
    }

    public int getAlgorithmId() {
        return this.algorithmId;
    }
}
