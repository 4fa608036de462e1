/*
 * Builds, once at class load, a map from FIDO2 ErrorCode values to mapper objects, filled by
 * Maps.putAll from a fixed array of twelve AccountKey pairs.
 */
package unnamed;

import com.google.android.gms.fido.fido2.api.common.ErrorCode;

import java.util.LinkedHashMap;

public abstract class ErrorCodeMappings {

    public static final LinkedHashMap errorMappings;

    static {
        // Eleven codes get an ErrorMapper picked by its byte argument; INVALID_STATE_ERR alone
        // gets an InvalidStateMapper.
        AccountKey[] entries = new AccountKey[]{
                new AccountKey(ErrorCode.UNKNOWN_ERR, new ErrorMapper((byte) 25)),
                new AccountKey(ErrorCode.ABORT_ERR, new ErrorMapper((byte) 0)),
                new AccountKey(ErrorCode.ATTESTATION_NOT_PRIVATE_ERR, new ErrorMapper((byte) 15)),
                new AccountKey(ErrorCode.CONSTRAINT_ERR, new ErrorMapper((byte) 1)),
                new AccountKey(ErrorCode.DATA_ERR, new ErrorMapper((byte) 3)),
                new AccountKey(ErrorCode.INVALID_STATE_ERR, new InvalidStateMapper()),
                new AccountKey(ErrorCode.ENCODING_ERR, new ErrorMapper((byte) 4)),
                new AccountKey(ErrorCode.NETWORK_ERR, new ErrorMapper((byte) 11)),
                new AccountKey(ErrorCode.NOT_ALLOWED_ERR, new ErrorMapper((byte) 13)),
                new AccountKey(ErrorCode.NOT_SUPPORTED_ERR, new ErrorMapper((byte) 16)),
                new AccountKey(ErrorCode.SECURITY_ERR, new ErrorMapper((byte) 21)),
                new AccountKey(ErrorCode.TIMEOUT_ERR, new ErrorMapper((byte) 23))};

        // The map is raw-typed, so readers must cast keys and values themselves.
        LinkedHashMap mappings = new LinkedHashMap<>(Maps.capacity(12));
        Maps.putAll(mappings, entries);
        errorMappings = mappings;
    }
}
