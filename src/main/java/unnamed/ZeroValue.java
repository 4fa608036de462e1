/*
 * Holds one shared IdGenerator created by Flows.wrapInt from 0.
 */
package unnamed;

public abstract class ZeroValue {

    public static final IdGenerator ZERO = Flows.wrapInt(0);
}
