/*
 * Static table from numeric request return codes to string resource ids, filled once when the
 * class loads. resolveStatus looks up a code and returns 0 when it is absent, so callers must
 * treat 0 as meaning no message.
 */
package unnamed;

import java.util.HashMap;

import net.syronix.metatrader5.R;

public abstract class ErrorCodeMap {
    public static final HashMap messages;
    
    static {
        // Maps request return codes to message string resources
        messages = new HashMap();
        // Evaluation runs from the innermost call outward. The innermost putChained gets the codes
        // 2 and 3, and each call's result becomes the third argument of the enclosing call, next
        // to the next code (4, 7, 10, and so on up to 1041). The outermost result is the key under
        // which ret_auth_passkey_invalid_counter is stored. Adding a code means inserting another
        // putChained layer at the right depth; the codes appear in ascending order.
        messages.put(Errors.putChained(R.string.ret_auth_passkey_invalid_data, ErrorCodeMap.messages, Errors.putChained(R.string.ret_auth_passkey_invalid, ErrorCodeMap.messages, Errors.putChained(R.string.ret_auth_passkey_need, ErrorCodeMap.messages, Errors.putChained(R.string.ret_auth_passkey_need_bind, ErrorCodeMap.messages, Errors.putChained(R.string.ret_auth_otp_need_secret, ErrorCodeMap.messages, Errors.putChained(R.string.ret_auth_otp_invalid, ErrorCodeMap.messages, Errors.putChained(R.string.ret_auth_demo_disabled, ErrorCodeMap.messages, Errors.putChained(R.string.ret_auth_account_unknown, ErrorCodeMap.messages, Errors.putChained(R.string.ret_auth_server_busy, ErrorCodeMap.messages, Errors.putChained(R.string.invalid_certificate, ErrorCodeMap.messages, Errors.putChained(R.string.ret_auth_certificate_bad, ErrorCodeMap.messages, Errors.putChained(R.string.ret_auth_certificate, ErrorCodeMap.messages, Errors.putChained(R.string.ret_auth_advanced, ErrorCodeMap.messages, Errors.putChained(R.string.ret_auth_account_disabled, ErrorCodeMap.messages, Errors.putChained(R.string.ret_auth_account_invalid, ErrorCodeMap.messages, Errors.putChained(R.string.ret_err_cancel, ErrorCodeMap.messages, Errors.putChained(R.string.ret_err_frequent, ErrorCodeMap.messages, Errors.putChained(R.string.ret_err_noservice, ErrorCodeMap.messages, Errors.putChained(R.string.request_no_connection, ErrorCodeMap.messages, Errors.putChained(R.string.ret_err_network, ErrorCodeMap.messages, Errors.putChained(R.string.ret_err_data, ErrorCodeMap.messages, Errors.putChained(R.string.request_invalid, ErrorCodeMap.messages, Errors.putChained(R.string.request_common_error, ErrorCodeMap.messages, 2, 3), 4), 7), 10), 11), 12), 16), 1001), 1002), 1003), 1004), 1005), 1006), 1018), 1020), 1025), 1027), 1028), 1037), 1038), 1039), 1040), 1041), R.string.ret_auth_passkey_invalid_counter);
    }
    
    /**
     * Boxes the code for the lookup; an unknown code, negative ones included, gives 0 rather than
     * a resource id.
     */
    public static int resolveStatus(final int i) {
        final Integer n = (Integer)ErrorCodeMap.messages.get((Object)i);
        int intValue;
        if (n != null) {
            intValue = n;
        }
        else {
            intValue = 0;
        }
        return intValue;
    }
}
