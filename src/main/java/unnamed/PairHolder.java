/*
 * Loader implementation that only holds two Key2 values fixed at construction.
 */
package unnamed;

public final class PairHolder
implements Loader {
    public final Key2 first;
    public final Key2 second;

    public PairHolder(Key2 first, Key2 second) {
        this.first = first;
        this.second = second;
    }
}
