/*
 * Builds the shared Base64 alphabet bytes once at class load, after forcing ByteCodec to
 * initialise.
 */
package unnamed;

public abstract class Base642 {
	private static final String _B64_STANDARD_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
		public static final byte[] ALPHABET;
	private static final String _B64_URL_SAFE_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";

	static {
		// Reading the shared instance makes sure ByteCodec is initialised first
		ByteCodec codec = ByteCodec.INSTANCE;
		ALPHABET = Clock._toBytes(_B64_STANDARD_ALPHABET).data;
		// The URL-safe result is not stored.
		Clock._toBytes(_B64_URL_SAFE_ALPHABET);
	}
}
