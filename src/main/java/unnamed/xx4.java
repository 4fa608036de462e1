/*
 * Factory that builds yx4 objects, but only for encodings in its supported set.
 */
package unnamed;

import java.util.Set;

public final class xx4 implements wx4 {
    public final Set a;
    public final gm b;
    public final ay4 c;

    public xx4(Set a, gm b, ay4 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public final yx4 a(String name, vh1 encoding, fx4 flag) {
        Set encodings = this.a;
        // An unsupported encoding throws IllegalArgumentException that lists the supported set.
        if (!encodings.contains(encoding)) {
            throw new IllegalArgumentException(
                    String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, encodings));
        }
        // b and c are shared by every created yx4.
        return new yx4(this.b, name, encoding, flag, this.c);
    }
}
