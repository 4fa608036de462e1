/*
 * A Function1 whose behaviour is picked by kind; only kind 21 computes anything.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A one-argument function whose kind selects what it does. Kind 12 takes the answer of a symbol
 * removal requested while a swipe is dropped: the helper is already idle, so the answer is not
 * used. Kind 21 writes a byte as two hex digits (SymbolLogoRequest's hashed file names).
 */
public final class Alphabet implements Function1<Object, Object> {
    public final byte kind;

    public Alphabet(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 21:
                // A byte as two lower-case hex digits, e.g. -1 gives "ff".
                return String.format("%02x", (Byte) value);
            default:
                // Kind 12 and every other kind ignore the value and return Unit.
                return Unit.INSTANCE;
        }
    }
}
