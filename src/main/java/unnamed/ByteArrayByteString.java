/*
 * Backs a byte string with a byte array held as given, reading, hashing, comparing, checking
 * UTF-8, slicing and writing straight from it. Here the window starts at offset zero and spans the
 * whole array. Hashing, range comparison, UTF-8 checks, slicing and output add getOffset to their
 * indices, so a subclass that overrides getOffset reuses the same arithmetic for a window inside a
 * larger array. byteAt, internalByteAt and copyToInternal do not add it.
 */
package unnamed;

import java.nio.charset.Charset;

public class ByteArrayByteString extends ByteString {
	public final byte[] bytes;

	public ByteArrayByteString(byte[] bytes) {
		if (bytes == null) {
			throw new NullPointerException();
		}
		this.bytes = bytes;
	}

	@Override
	public byte byteAt(int index) {
		return bytes[index];
	}

	@Override
	public byte internalByteAt(int i) {
		return bytes[i];
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (!(obj instanceof ByteString)) {
			return false;
		}

		ByteString other = (ByteString) obj;

		if (size() != other.size()) {
			return false;
		}
		if (size() == 0) {
			return true;
		}

		// When both array-backed strings have nonzero, differing values in their inherited hash
		// fields, the contents are treated as unequal without a byte scan.
		if (obj instanceof ByteArrayByteString) {
			ByteArrayByteString thatAbs = (ByteArrayByteString) obj;
			int thisHash = hash;
			int thatHash = thatAbs.hash;
			if (thisHash != 0 && thatHash != 0 && thisHash != thatHash) {
				return false;
			}
			return rangeEquals(thatAbs, 0, size());
		}
		// Other ByteString kinds are asked to compare themselves against this one.
		return obj.equals(this);
	}

	@Override
	public int size() {
		return bytes.length;
	}

	@Override
	public void copyToInternal(byte[] target, int sourceOffset, int targetOffset, int numberToCopy) {
		System.arraycopy(bytes, sourceOffset, target, targetOffset, numberToCopy);
	}

	@Override
	public final int partialHash(int h, int offset, int length) {
		// Folds each byte into h with multiplier 31, e.g. h=1 with bytes 2 and 3 gives
		// (1*31+2)*31+3 = 1026.
		int l = getOffset() + offset + length;
		Charset charset = CharsetHolder.DEFAULT;
		for (int i = getOffset() + offset; i < l; i++) {
			h = h * 31 + bytes[i];
		}
		return h;
	}

	/**
	 * Compares this string's first length bytes with other's bytes starting at otherOffset, both
	 * shifted by their own getOffset.
	 */
	public final boolean rangeEquals(ByteArrayByteString other, int otherOffset, int length) {
		if (length > other.size()) {
			Logger4.checkRange(length, size());
			return false;
		}
		// A window past other's end throws, e.g. otherOffset 3, length 4 and size 6 give "Ran off
		// end of other: 3, 4, 6".
		if (otherOffset + length > other.size()) {
			StringBuilder sb = ArrayUtils.buildMessage("Ran off end of other: ", otherOffset, ", ", length, ", ");
			sb.append(other.size());
			throw new IllegalArgumentException(sb.toString());
		}
		byte[] ourBytes = bytes;
		byte[] theirBytes = other.bytes;
		int ourBase = getOffset();
		int ourLastIndex = ourBase + length;
		int ourIndex = ourBase;
		int theirIndex = other.getOffset() + otherOffset;
		while (ourIndex < ourLastIndex) {
			if (ourBytes[ourIndex] != theirBytes[theirIndex]) {
				return false;
			}
			++ourIndex;
			++theirIndex;
		}
		return true;
	}

	@Override
	public final int partialIsValidUtf8(int state, int offset, int length) {
		int index = getOffset() + offset;
		return Utf8Checker.countValidUtf8Bytes(bytes, state, index, index + length);
	}

	@Override
	public final ByteString substring(int beginIndex, int endIndex) {
		// checkRange supplies the slice length, and a zero length returns the shared EMPTY
		// instance instead of a slice.
		final int clampedLength = checkRange(beginIndex, endIndex, size());
		if (clampedLength == 0) {
			return EMPTY;
		}
		// The slice refers to the same array reference, starting at getOffset plus beginIndex.
		return new ByteArraySlice(bytes, getOffset() + beginIndex, clampedLength);
	}

	@Override
	public final String toStringInternal(Charset charset) {
		return new String(bytes, getOffset(), size(), charset);
	}

	@Override
	public final void writeTo(ByteVisitor output) {
		output.write(bytes, getOffset(), size());
	}

	@Override
	public final boolean isValidUtf8() {
		int offset = getOffset();
		// A checker result of zero, starting from state zero over the whole window, is taken to
		// mean valid UTF-8.
		return Utf8Checker.countValidUtf8Bytes(bytes, 0, offset, offset + size()) == 0;
	}

	public int getOffset() {
		return 0;
	}
}
