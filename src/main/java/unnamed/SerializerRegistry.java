/*
 * A singleton ComponentSpec whose class initializer makes one discarded $StringFormatterInit.build
 * call over nested wrappers. The chain starts from new ArgFactory(1) and alternates annotate with
 * AutoValueTarget.class and tagged, using tags 2 through 7: seven annotate calls and six tagged
 * calls. fail always throws whatever Errors.failure builds from its first argument.
 */
package unnamed;

public final class SerializerRegistry implements ComponentSpec {
    /**
     * Static initializers run in textual order, so INSTANCE exists before the static block runs.
     */
    public static final SerializerRegistry INSTANCE = new SerializerRegistry();

    static {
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
                                                                new ArgFactory(1)
                                                            ), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public void fail(Object obj, Object ret) {
        // The second argument is ignored, and the method never returns normally.
        throw Errors.failure(obj);
    }
}
