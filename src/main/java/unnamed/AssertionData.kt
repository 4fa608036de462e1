package unnamed

/**
 * The parts of a passkey assertion that the server checks.
 */
class AssertionData(
    val clientDataJSON: ByteArray,
    val rawId: ByteArray,
    val authenticatorData: ByteArray,
    val signature: ByteArray,
)
