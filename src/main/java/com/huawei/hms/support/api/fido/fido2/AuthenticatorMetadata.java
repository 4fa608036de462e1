/*
 * Describes one authenticator: its identifier, its extension names, whether it is available, and
 * which verification methods it offers as a bit mask.
 */
package com.huawei.hms.support.api.fido.fido2;

import java.util.Collection;
import java.util.Collections;

public class AuthenticatorMetadata {
    public static final int UVM_FACEPRINT = 16;
    public static final int UVM_FINGERPRINT = 2;
    private String aaguid;
    private Collection<String> extensions;
    private boolean isAvailable;
    /**
     * Bit mask of UVM_* flags, for example 18 for fingerprint plus faceprint.
     */
    private int uvms;

    public AuthenticatorMetadata() {
        this.isAvailable = false;
    }

    public String getAaguid() {
        return this.aaguid;
    }

    /**
     * The returned view is read-only, and it throws NullPointerException if extensions was never
     * set.
     */
    public Collection<String> getExtensions() {
        return Collections.unmodifiableCollection(this.extensions);
    }

    public int getUvms() {
        return this.uvms;
    }

    public boolean isAvailable() {
        return this.isAvailable;
    }

    /**
     * True when any bit overlaps: with uvms 18, passing 2 gives true and passing 4 gives false.
     */
    public boolean isSupportedUvm(int uvm) {
        return (uvm & this.uvms) != 0;
    }
}
