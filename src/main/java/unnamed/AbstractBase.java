/*
 * Abstract base that passes 0 to the se5 constructor and declares n62.
 */
package unnamed;

public abstract class AbstractBase extends se5 implements n62 {
    public static final int DEFAULT_FLAGS = 0;

    protected AbstractBase() {
        super(0);
    }
}
