/*
 * Holds the inputs for a FIDO2 authentication request: challenge bytes, rpId, an optional
 * allow-list of credential descriptors, optional extensions and a timeout in seconds. Instances
 * come only from the nested Builder. Each setter stores one value and returns the builder for
 * chaining, and build() checks the required fields before calling the private constructor. Fields
 * are final, but the list, map and array are kept exactly as passed in.
 */
package com.huawei.hms.support.api.fido.fido2;

import java.util.List;
import java.util.Map;

import unnamed.Logger2;

public class PublicKeyCredentialRequestOptions {
    private final List<PublicKeyCredentialDescriptor> allowList;
    private final byte[] challenge;
    private final Map<String, Object> extensions;
    private final String rpId;
    private final Long timeoutSeconds;

    /**
     * Private, so build() is the only way to get an instance; values are stored as given, with no
     * copying and no checks.
     */
    private PublicKeyCredentialRequestOptions(byte[] challenge, String rpId, List<PublicKeyCredentialDescriptor> allowList, Map<String, Object> extensions, Long timeoutSeconds) {
        this.challenge = challenge;
        this.rpId = rpId;
        this.allowList = allowList;
        this.extensions = extensions;
        this.timeoutSeconds = timeoutSeconds;
    }

    public List<PublicKeyCredentialDescriptor> getAllowList() {
        return this.allowList;
    }

    public byte[] getChallenge() {
        return this.challenge;
    }

    public Map<String, Object> getExtensions() {
        return this.extensions;
    }

    public String getRpId() {
        return this.rpId;
    }

    public Long getTimeoutSeconds() {
        return this.timeoutSeconds;
    }

    /**
     * Collects values one setter at a time. A setter may be called again and the last value wins;
     * fields never set stay null.
     */
    public static final class Builder {
        private List<PublicKeyCredentialDescriptor> allowList;
        private byte[] challenge;
        private Map<String, Object> extensions;
        private String rpId;
        private Long timeoutSeconds;

        /**
         * Checks rpId, then challenge, then timeoutSeconds, and for the first one still null calls
         * Logger2.fail with its message and returns null; allowList and extensions may stay null.
         * For example, a builder given rpId and challenge but no timeout reaches the last message
         * and yields null.
         */
        public final PublicKeyCredentialRequestOptions build() {
            String rpId = this.rpId;
            if (rpId == null) {
                Logger2.fail("rpId must be set and non-null.");
                return null;
            }
            byte[] challenge = this.challenge;
            if (challenge == null) {
                Logger2.fail("challenge must be set and non-null.");
                return null;
            }
            Long timeoutSeconds = this.timeoutSeconds;
            if (timeoutSeconds != null) {
                return new PublicKeyCredentialRequestOptions(challenge, rpId, this.allowList, this.extensions, timeoutSeconds);
            }
            Logger2.fail("timeoutSeconds must be set and non-null.");
            return null;
        }

        public Builder setAllowList(List<PublicKeyCredentialDescriptor> allowList) {
            this.allowList = allowList;
            return this;
        }

        public Builder setChallenge(byte[] challenge) {
            this.challenge = challenge;
            return this;
        }

        public Builder setExtensions(Map<String, Object> extensions) {
            this.extensions = extensions;
            return this;
        }

        public Builder setRpId(String rpId) {
            this.rpId = rpId;
            return this;
        }

        public Builder setTimeoutSeconds(Long timeoutSeconds) {
            this.timeoutSeconds = timeoutSeconds;
            return this;
        }
    }
}
