package unnamed;

import kotlin.sequences.Sequence;

/**
 * A sequence of items walked through its iterator; being a Kotlin {@link Sequence}, it takes
 * the standard library's sequence operations.
 */
public interface IterableSequence extends Sequence {
}
