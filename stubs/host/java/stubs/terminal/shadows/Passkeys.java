/*
 * Stand-in for the trade server's passkeys, used by the NetworkManager shadow: passkeys registered
 * per account (from the attestation the app sends), the pending creation or sign-in request with
 * its challenge, and sign-in by a registered passkey.
 */
package stubs.terminal.shadows;

import java.net.URI;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.syronix.metatrader5.types.PasskeyRecord;
import net.syronix.metatrader5.types.PasskeyRequest;

import stubs.terminal.Account;
import stubs.terminal.TradeServer;

final class Passkeys {
    static final int EVENT_REQUEST = 1047;    // a passkey is asked for (sign-in)
    static final int EVENT_REMOVED = 1049;    // arg1: 1 when the passkey was removed
    static final int EVENT_CREATED = 1050;    // arg1: 1 when the passkey was registered

    /** a registered passkey: its record and the credential id the authenticator gave */
    static final class Key {
        final PasskeyRecord record;
        final byte[] rawId;

        Key(PasskeyRecord record, byte[] rawId) {
            this.record = record;
            this.rawId = rawId;
        }
    }

    private static final Map<String, List<Key>> keys = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static long nextId = 1;
    static PasskeyRequest pending;
    static Account pendingAccount;
    static boolean pendingCreate;
    static byte[][] attestation;
    static long currentId;

    private Passkeys() {
    }

    private static String key(Account a) {
        return a.server.name + "/" + a.login;
    }

    static synchronized List<Key> of(Account a) {
        return keys.computeIfAbsent(key(a), k -> new ArrayList<>());
    }

    private static String domain(Account a) {
        try {
            String host = new URI(a.server.website).getHost();
            return host == null ? a.server.name : host;
        } catch (Exception e) {
            return a.server.name;
        }
    }

    /** a creation (create) or sign-in request for the account, with a fresh challenge */
    static synchronized PasskeyRequest request(Account a, boolean create) {
        byte[] challenge = new byte[32];
        random.nextBytes(challenge);
        ByteBuffer ids = ByteBuffer.allocate(of(a).stream().mapToInt(k -> k.rawId.length).sum());
        for (Key k : of(a))
            ids.put(k.rawId);
        byte[] known = ids.array();
        pending = new PasskeyRequest(PasskeyRequest.AUTH_PASSKEY_ECDSA_P256, challenge, domain(a),
                a.name + " (" + a.login + ")", ByteBuffer.allocate(8).putLong(a.login).array(),
                create ? new byte[0] : known, create ? known : new byte[0]);
        pendingAccount = a;
        pendingCreate = create;
        return pending;
    }

    static synchronized void clear() {
        pending = null;
        pendingAccount = null;
        attestation = null;
    }

    /** keeps the authenticator's answer to a creation request until it is sent */
    static synchronized boolean setAttestation(byte[] rawId, byte[] attestationObj, byte[] clientData) {
        if (pending == null || !pendingCreate || rawId == null || rawId.length == 0 || attestationObj == null)
            return false;
        attestation = new byte[][]{rawId.clone(), attestationObj.clone(), clientData == null ? new byte[0] : clientData.clone()};
        return true;
    }

    /** registers the passkey of the attestation kept for the pending account */
    static void sendAttestation(String device) {
        boolean created = false;
        synchronized (Passkeys.class) {
            if (attestation != null && pendingAccount != null) {
                PasskeyRecord r = new PasskeyRecord(nextId++, System.currentTimeMillis(),
                        pendingAccount.investorSession ? PasskeyRecord.AUTH_USER_INVESTOR : PasskeyRecord.AUTH_USER_MASTER,
                        device, pending.domain);
                of(pendingAccount).add(new Key(r, attestation[0]));
                created = true;
            }
            clear();
        }
        Core.post(EVENT_CREATED, created ? 1 : 0, 0, null);
    }

    static boolean delete(Account a, long id) {
        boolean removed;
        synchronized (Passkeys.class) {
            removed = a != null && of(a).removeIf(k -> k.record.id == id);
        }
        Core.post(EVENT_REMOVED, removed ? 1 : 0, 0, null);
        return removed;
    }

    /** signs in to the pending account when the credential is one of its passkeys */
    static boolean assertion(byte[] rawId) {
        Account a;
        Key used = null;
        synchronized (Passkeys.class) {
            a = pendingAccount;
            if (a == null || pendingCreate || rawId == null)
                return false;
            for (Key k : of(a))
                if (Arrays.equals(k.rawId, rawId))
                    used = k;
            clear();
        }
        if (used == null)
            return false;
        TradeServer server = Core.server();
        if (server.login(a.server.hash, a.login, a.password, false) != TradeServer.LOGIN_OK)
            return false;
        currentId = used.record.id;
        return true;
    }
}
