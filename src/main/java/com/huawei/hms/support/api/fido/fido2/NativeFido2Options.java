/*
 * Base for native FIDO2 call options, holding an origin format and optional biometric prompt text.
 * A generic builder lets each subclass's builder return its own type from the setters while the
 * subclass supplies build.
 */
package com.huawei.hms.support.api.fido.fido2;

import unnamed.Errors;

public class NativeFido2Options {
    BiometricPromptInfo biometricPromptInfo;
    OriginFormat originFormat;

    public static class BiometricPromptInfo {
        private final String description;
        private final String title;

        public BiometricPromptInfo(String title, String description) {
            this.title = title;
            this.description = description;
        }

        public String getDescription() {
            return this.description;
        }

        public String getTitle() {
            return this.title;
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("BiometricPromptInfo{title='");
            builder.append(this.title);
            builder.append('\'');
            builder.append(", description='");
            return Errors.finish(builder, this.description, "'}");
        }
    }

    /**
     * T is the concrete builder type, so chained setters keep the subclass type, and R is the
     * options type that build produces.
     */
    public static abstract class Builder<T extends Builder<T, R>, R> {
        BiometricPromptInfo biometricPromptInfo;
        /**
         * Starts at ANDROID, so a build without setOriginFormat still has a format.
         */
        OriginFormat originFormat = OriginFormat.ANDROID;

        public abstract R build();

        public T setBiometricPromptInfo(BiometricPromptInfo biometricPromptInfo) {
            this.biometricPromptInfo = biometricPromptInfo;
            // Unchecked cast; it is sound only while each subclass passes itself as T.
            return (T) this;
        }

        public T setOriginFormat(OriginFormat originFormat) {
            // Null is ignored and the earlier value is kept, so the format can never be cleared
            // through the builder.
            if (originFormat != null) {
                this.originFormat = originFormat;
            }
            return (T) this;
        }
    }

    public NativeFido2Options(OriginFormat originFormat, BiometricPromptInfo biometricPromptInfo) {
        // A null format becomes ANDROID, matching the builder default.
        this.originFormat = originFormat == null ? OriginFormat.ANDROID : originFormat;
        this.biometricPromptInfo = biometricPromptInfo;
    }

    public BiometricPromptInfo getBiometricPromptInfo() {
        return this.biometricPromptInfo;
    }

    public OriginFormat getOriginFormat() {
        return this.originFormat;
    }

    public String toString() {
        return "NativeFido2Options{originFormat=" + this.originFormat + ", biometricPromptInfo=" + this.biometricPromptInfo + '}';
    }

    /**
     * Unlike the other constructor, this leaves originFormat null.
     */
    public NativeFido2Options() {
    }
}
