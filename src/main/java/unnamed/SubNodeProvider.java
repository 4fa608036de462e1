/*
 * A sequence that can also return a child sequence for an int index.
 */
package unnamed;

public interface SubNodeProvider extends IterableSequence {
    IterableSequence child(int i);
}
