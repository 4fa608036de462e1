/*
 * Rejects text with an unpaired surrogate, with a message giving the index and the length joined
 * by ArrayUtils.formatPair.
 */
package unnamed;

public final class UnpairedSurrogateException2 extends IllegalArgumentException {
    public UnpairedSurrogateException2(int index, int length) {
        super(ArrayUtils.formatPair(index, length, "Unpaired surrogate at index ", " of "));
    }
}
