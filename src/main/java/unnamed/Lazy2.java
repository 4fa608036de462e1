package unnamed;

import kotlin.Lazy;

/**
 * A value made on first use and kept: Kotlin's Lazy under the name the callers use.
 */
public interface Lazy2 extends Lazy<Object> {
}
