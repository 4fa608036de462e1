/*
 * Identifies one existing credential by type and id, with an optional list of transports. Both
 * constructors reject a null or empty id.
 */
package com.huawei.hms.support.api.fido.fido2;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger2;

public class PublicKeyCredentialDescriptor {
    private final byte[] id;
    private final List<AuthenticatorTransport> transports;
    private final PublicKeyCredentialType type;

    public PublicKeyCredentialDescriptor(PublicKeyCredentialType type, byte[] id) {
        // A null or zero-length id is reported through Logger2.fail; if that returns, throw null
        // raises a NullPointerException, so no instance is made.
        if (id != null && id.length != 0) {
            this.type = type;
            this.id = id;
            // This form starts with a new empty, mutable list that getTransports exposes directly.
            this.transports = new ArrayList<>();
        } else {
            Logger2.fail("id must not be empty.");
            throw null;
        }
    }

    public byte[] getId() {
        return this.id;
    }

    /**
     * Returns the stored list itself, so changes by the caller affect this descriptor.
     */
    public List<AuthenticatorTransport> getTransports() {
        return this.transports;
    }

    public PublicKeyCredentialType getType() {
        return this.type;
    }

    public PublicKeyCredentialDescriptor(PublicKeyCredentialType type, byte[] id, List<AuthenticatorTransport> transports) {
        if (id != null && id.length != 0) {
            this.type = type;
            this.id = id;
            // The list is kept as passed, which may be null; type is not checked in either
            // constructor.
            this.transports = transports;
            return;
        }
        Logger2.fail("id must not be empty.");
        throw null;
    }
}
