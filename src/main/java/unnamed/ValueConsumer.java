package unnamed;

import androidx.core.util.Consumer;

/**
 * Takes one value at a time; a Consumer of the core library, so one can be handed to its calls.
 */
public interface ValueConsumer extends Consumer {
}
