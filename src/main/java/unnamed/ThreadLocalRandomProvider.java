/*
 * a() returns randomHolder.get() cast to Random; any other value throws ClassCastException.
 */
package unnamed;

import java.util.Random;

public final class ThreadLocalRandomProvider extends b0 {
    public final ThreadLocalDefaults randomHolder = new ThreadLocalDefaults((byte)1);

    @Override
    public final Random a() {
        Object random = this.randomHolder.get();
        return (Random)random;
    }
}
