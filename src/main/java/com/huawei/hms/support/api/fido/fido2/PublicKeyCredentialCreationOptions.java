/*
 * Immutable set of parameters for creating a public key credential, made only through the nested
 * Builder. The builder collects values in any order and build checks that the five required ones
 * are present before it calls the private constructor. References are stored as given, with no
 * copying, so the arrays, lists and maps stay shared with the caller.
 */
package com.huawei.hms.support.api.fido.fido2;

import java.util.List;
import java.util.Map;

import unnamed.Logger2;

/**
 * Five fields are required (rp, user, challenge, pubKeyCredParams, timeoutSeconds); excludeList,
 * extensions, authenticatorSelection and attestation may be null.
 */
public class PublicKeyCredentialCreationOptions {
    private final AttestationConveyancePreference attestation;
    private final AuthenticatorSelectionCriteria authenticatorSelection;
    private final byte[] challenge;
    private final List<PublicKeyCredentialDescriptor> excludeList;
    private final Map<String, Object> extensions;
    private final List<PublicKeyCredentialParameters> pubKeyCredParams;
    private final PublicKeyCredentialRpEntity rp;
    /**
     * Boxed, so that unset can be told apart from any number; build rejects null, but it does not
     * check whether the value is zero or negative.
     */
    private final Long timeoutSeconds;
    private final PublicKeyCredentialUserEntity user;

    /**
     * The setters may be called in any order, and the last call wins; passing null clears a field.
     * Build does not reset the builder, so later builds reuse the same references.
     */
    public static final class Builder {
        private AttestationConveyancePreference attestation;
        private AuthenticatorSelectionCriteria authenticatorSelection;
        private byte[] challenge;
        private List<PublicKeyCredentialDescriptor> excludeList;
        private Map<String, Object> extensions;
        private List<PublicKeyCredentialParameters> pubKeyCredParams;
        private PublicKeyCredentialRpEntity rp;
        private Long timeoutSeconds;
        private PublicKeyCredentialUserEntity user;

        /**
         * Checks run in order rp, user, challenge, pubKeyCredParams, timeoutSeconds, and only the
         * first missing one is reported. For example, with rp and timeoutSeconds both unset, only
         * rp is logged. After Logger2.fail returns, the result is null.
         */
        public PublicKeyCredentialCreationOptions build() {
            PublicKeyCredentialRpEntity rp = this.rp;
            // Each check reads the field into a local, and the constructor call below uses those
            // locals.
            if (rp == null) {
                Logger2.fail("rp must be set and non-null.");
                return null;
            }
            PublicKeyCredentialUserEntity user = this.user;
            if (user == null) {
                Logger2.fail("user must be set and non-null.");
                return null;
            }
            byte[] challenge = this.challenge;
            if (challenge == null) {
                Logger2.fail("challenge must be set and non-null.");
                return null;
            }
            List<PublicKeyCredentialParameters> pubKeyCredParams = this.pubKeyCredParams;
            // Only null is rejected; an empty list passes.
            if (pubKeyCredParams == null) {
                Logger2.fail("pubKeyCredParams must be set and non-null.");
                return null;
            }
            Long timeoutSeconds = this.timeoutSeconds;
            if (timeoutSeconds != null) {
                // The constructor takes its arguments by position in a different order from the
                // field list (challenge, rp, user, ...), so keep this call in step if either order
                // changes.
                return new PublicKeyCredentialCreationOptions(challenge, rp, user, pubKeyCredParams, this.excludeList, this.extensions, this.authenticatorSelection, this.attestation, timeoutSeconds);
            }
            Logger2.fail("timeoutSeconds must be set and non-null.");
            return null;
        }

        public Builder setAttestation(AttestationConveyancePreference attestation) {
            this.attestation = attestation;
            return this;
        }

        public Builder setAuthenticatorSelection(AuthenticatorSelectionCriteria authenticatorSelection) {
            this.authenticatorSelection = authenticatorSelection;
            return this;
        }

        public Builder setChallenge(byte[] challenge) {
            // The array is stored by reference, so changing it before build changes the built
            // options.
            this.challenge = challenge;
            return this;
        }

        /**
         * Optional; it is passed through as null when never set.
         */
        public Builder setExcludeList(List<PublicKeyCredentialDescriptor> excludeList) {
            this.excludeList = excludeList;
            return this;
        }

        public Builder setExtensions(Map<String, Object> extensions) {
            this.extensions = extensions;
            return this;
        }

        public Builder setPubKeyCredParams(List<PublicKeyCredentialParameters> pubKeyCredParams) {
            this.pubKeyCredParams = pubKeyCredParams;
            return this;
        }

        public Builder setRp(PublicKeyCredentialRpEntity rp) {
            this.rp = rp;
            return this;
        }

        /**
         * Required; without it build fails at the last check even when all else is set.
         */
        public Builder setTimeoutSeconds(Long timeoutSeconds) {
            this.timeoutSeconds = timeoutSeconds;
            return this;
        }

        public Builder setUser(PublicKeyCredentialUserEntity user) {
            this.user = user;
            return this;
        }
    }

    public AttestationConveyancePreference getAttestation() {
        return this.attestation;
    }

    public AuthenticatorSelectionCriteria getAuthenticatorSelection() {
        return this.authenticatorSelection;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getChallenge() {
        return this.challenge;
    }

    public List<PublicKeyCredentialDescriptor> getExcludeList() {
        return this.excludeList;
    }

    public Map<String, Object> getExtensions() {
        return this.extensions;
    }

    public List<PublicKeyCredentialParameters> getPubKeyCredParams() {
        return this.pubKeyCredParams;
    }

    public PublicKeyCredentialRpEntity getRp() {
        return this.rp;
    }

    public Long getTimeoutSeconds() {
        return this.timeoutSeconds;
    }

    public PublicKeyCredentialUserEntity getUser() {
        return this.user;
    }

    /**
     * Private, so build and its checks are the only way to get an instance.
     */
    private PublicKeyCredentialCreationOptions(byte[] challenge, PublicKeyCredentialRpEntity rp, PublicKeyCredentialUserEntity user, List<PublicKeyCredentialParameters> pubKeyCredParams, List<PublicKeyCredentialDescriptor> excludeList, Map<String, Object> extensions, AuthenticatorSelectionCriteria authenticatorSelection, AttestationConveyancePreference attestation, Long timeoutSeconds) {
        this.challenge = challenge;
        this.rp = rp;
        this.user = user;
        this.pubKeyCredParams = pubKeyCredParams;
        this.excludeList = excludeList;
        this.extensions = extensions;
        this.authenticatorSelection = authenticatorSelection;
        this.attestation = attestation;
        this.timeoutSeconds = timeoutSeconds;
    }
}
