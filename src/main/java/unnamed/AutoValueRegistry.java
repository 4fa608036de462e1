/*
 * A singleton ComponentSpec whose class initializer makes one $StringFormatterInit.build call over
 * a nested chain. The chain starts from new ArgFactory(1) and alternates annotate with
 * AutoValueTarget.class and tagged, with tags running 2 through 10. That makes ten annotate calls
 * and nine tagged calls, and the outermost wrapper is an annotate. The build result is discarded,
 * so the block matters only for what those calls do while the class initializes. fail ignores its
 * second argument and never returns normally.
 */
package unnamed;

public final class AutoValueRegistry implements ComponentSpec {
    /**
     * Static initializers run in textual order, so INSTANCE exists before the static block below
     * executes.
     */
    public static final AutoValueRegistry INSTANCE = new AutoValueRegistry();

    static {
        // Each tagged call wraps the annotate result just inside it with the next number. Adding a
        // level means adding one annotate and one tagged pair, and adjusting the closing
        // parentheses to match.
        $StringFormatterInit.build(
            $StringFormatterInit.annotate(AutoValueTarget.class,
                $StringFormatterInit.tagged(
                    $StringFormatterInit.annotate(AutoValueTarget.class,
                        $StringFormatterInit.tagged(
                            $StringFormatterInit.annotate(AutoValueTarget.class,
                                $StringFormatterInit.tagged(
                                    $StringFormatterInit.annotate(AutoValueTarget.class,
                                        $StringFormatterInit.tagged(
                                            $StringFormatterInit.annotate(AutoValueTarget.class,
                                                $StringFormatterInit.tagged(
                                                    $StringFormatterInit.annotate(AutoValueTarget.class,
                                                        $StringFormatterInit.tagged(
                                                            $StringFormatterInit.annotate(AutoValueTarget.class,
                                                                $StringFormatterInit.tagged(
                                                                    $StringFormatterInit.annotate(AutoValueTarget.class,
                                                                        $StringFormatterInit.tagged(
                                                                            $StringFormatterInit.annotate(AutoValueTarget.class,
                                                                                $StringFormatterInit.tagged(
                                                                                    $StringFormatterInit.annotate(AutoValueTarget.class,
                                                                                        new ArgFactory(1)
                                                                                    ), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)));
    }

    @Override
    public void fail(Object obj, Object ret) {
        // The exception comes from Errors.failure(obj), so every call ends abruptly.
        throw Errors.failure(obj);
    }
}
