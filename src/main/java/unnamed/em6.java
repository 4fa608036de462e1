package unnamed;

/**
 * Exception whose message is joined by ArrayUtils.concatInts from the index, the length and two
 * text pieces.
 */
public final class em6 extends IllegalArgumentException {
    public em6(int index, int length) {
        super(ArrayUtils.concatInts(index, length, "Unpaired surrogate at index ", " of "));
    }
}
