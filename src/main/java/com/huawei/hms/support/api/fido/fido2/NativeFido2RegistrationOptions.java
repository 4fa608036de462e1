/*
 * Options for a native registration call: an origin format and optional biometric prompt text,
 * built through the shared generic builder.
 */
package com.huawei.hms.support.api.fido.fido2;

public class NativeFido2RegistrationOptions extends NativeFido2Options {
    /**
     * Built with builder defaults: the ANDROID origin format and no prompt info.
     */
    public static final NativeFido2RegistrationOptions DEFAULT_OPTIONS = builder().build();

    public static class Builder extends NativeFido2Options.Builder<Builder, NativeFido2RegistrationOptions> {
        @Override
        public NativeFido2RegistrationOptions build() {
            return new NativeFido2RegistrationOptions(this.originFormat, this.biometricPromptInfo);
        }
    }

    /**
     * Always leaves prompt info null; a null format falls back to ANDROID in the superclass.
     */
    public NativeFido2RegistrationOptions(OriginFormat originFormat) {
        super(originFormat, (NativeFido2Options.BiometricPromptInfo) null);
    }

    public static Builder builder() {
        return new Builder();
    }

    public String toString() {
        return "NativeFido2RegistrationOptions{originFormat=" + getOriginFormat() + ", biometricPromptInfo=" + getBiometricPromptInfo() + '}';
    }

    private NativeFido2RegistrationOptions(OriginFormat originFormat, NativeFido2Options.BiometricPromptInfo biometricPromptInfo) {
        super(originFormat, biometricPromptInfo);
    }
}
