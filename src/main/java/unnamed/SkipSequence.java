/*
 * Pairs a sequence with a non-negative count. drop folds further counts into a single wrapper, and
 * iteration is handed to RegistryIterator.
 */
package unnamed;

import java.util.Iterator;

public final class SkipSequence implements IterableSequence, SubNodeProvider {
  public final IterableSequence sequence;
  
  public final int count;

  public SkipSequence(IterableSequence sequence, int count) {
    this.sequence = sequence;
    this.count = count;
    // A negative count is rejected: the message is formatted and the constructor throws.
    if (count >= 0)
      return; 
    MessageUtils.formatValue(count, 46, "count must be non-negative, but was ");
    throw null;
  }
  
  @Override
  public final IterableSequence drop(int n) {
    // Example: count 3 and n 2 give a SkipSequence of 5 over the inner sequence, while count
    // Integer.MAX_VALUE and n 1 overflow to a negative total.
    int total = this.count + n;
    // on overflow, wrap this sequence instead of adding up the counts
    return (total < 0) ? 
      new SkipSequence(this, n) : 
      new SkipSequence(this.sequence, total);
  }
  
  @Override
  public final Iterator iterator() {
    return new RegistryIterator(this);
  }
}
