/*
 * Checks a passkey request before it is used, and pulls out its parts: the COSE algorithm number,
 * the credential ids packed into one byte array, and a device label built from the build
 * constants. checkRegistration runs checkAuthentication first and then algorithm, so a
 * registration fails on the first missing part in that order. Every failure is a
 * PasskeyInvalidRequestException with no cause.
 */
package unnamed

import android.os.Build
import java.nio.ByteBuffer
import java.nio.ByteOrder
import net.syronix.metatrader5.types.PasskeyRequest

/**
 * Checks and reads the parts of a passkey request from the trade server.
 */
object PasskeyRequests {
    /**
     * An authentication needs a challenge and the relying party's domain.
     */
    @JvmStatic
    fun checkAuthentication(request: PasskeyRequest) {
        // A null value and a zero-length value both count as missing, for the challenge bytes and
        // for the domain string alike.
        if (request.challenge == null || request.challenge.isEmpty() || request.domain.isNullOrEmpty()) {
            throw PasskeyInvalidRequestException("passkey authentication request is incomplete", null)
        }
    }

    /**
     * A registration also needs the user and a supported algorithm.
     */
    @JvmStatic
    fun checkRegistration(request: PasskeyRequest) {
        checkAuthentication(request)
        if (request.userId == null || request.userId.isEmpty() || request.user.isNullOrEmpty()) {
            throw PasskeyInvalidRequestException("passkey registration request has no user", null)
        }
        // Called only so that it can throw: the returned identifier is discarded, so an
        // unsupported algorithm rejects the registration here.
        algorithm(request)
    }

    /**
     * The COSE identifier of the request's algorithm: ES256 (-7), ES384 (-35) or ES512 (-36).
     */
    @JvmStatic
    fun algorithm(request: PasskeyRequest): Int = when (request.algorithm) {
        // An algorithm value of 0 is mapped to -7, the same as P-256.
        0, PasskeyRequest.AUTH_PASSKEY_ECDSA_P256 -> -7
        PasskeyRequest.AUTH_PASSKEY_ECDSA_P384 -> -35
        PasskeyRequest.AUTH_PASSKEY_ECDSA_P521 -> -36
        else -> throw PasskeyInvalidRequestException("unsupported passkey algorithm ${request.algorithm}", null)
    }

    /**
     * The credential ids packed in the request's credential data: each id follows its length as
     * a 16-bit little-endian count. Null or empty data holds no id; a truncated tail is dropped.
     */
    @JvmStatic
    fun credentialIds(data: ByteArray?): List<ByteArray> {
        if (data == null || data.isEmpty()) {
            return emptyList()
        }
        val buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
        val ids = ArrayList<ByteArray>()
        while (buffer.remaining() >= 2) {
            // Reading the short advances the buffer by two bytes in little-endian order, and the
            // mask reads the count as unsigned, so bytes FF FF give 65535 rather than -1.
            val length = buffer.short.toInt() and 0xFFFF
            // A zero count also ends the scan, so anything after it is dropped. Example: the bytes
            // 02 00 AA BB 01 00 give one id, AA BB, because the second count of 1 is more than the
            // 0 bytes left.
            if (length == 0 || length > buffer.remaining()) {
                break
            }
            val id = ByteArray(length)
            buffer.get(id)
            ids.add(id)
        }
        return ids
    }

    /**
     * The device the passkey was registered on, as shown in the passkey list.
     */
    @JvmStatic
    fun deviceTime(): String = "${Build.MANUFACTURER} ${Build.MODEL}".trim()
}
