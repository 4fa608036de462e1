/*
 * Holds five shared NamedSentinel constants, each made from a string label and the same byte 1,
 * for use as fixed marker values.
 */
package unnamed;

public abstract class ResumeState {
    public static final NamedSentinel REGISTERED = new NamedSentinel("STATE_REG", (byte) 1);
    public static final NamedSentinel COMPLETED = new NamedSentinel("STATE_COMPLETED", (byte) 1);
    public static final NamedSentinel CANCELLED = new NamedSentinel("STATE_CANCELLED", (byte) 1);
    public static final NamedSentinel NO_RESULT = new NamedSentinel("NO_RESULT", (byte) 1);
    public static final NamedSentinel PARAM_CLAUSE = new NamedSentinel("PARAM_CLAUSE_0", (byte) 1);
}
