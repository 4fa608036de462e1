/*
 * Two-argument consumer whose one shared instance throws on every call. Loading the class builds a
 * chain of annotations for AutoValueTarget, with indices 2, 3 and 4 added around an ArgFactory(1).
 */
package unnamed;

public final class ThrowingHandler3 implements PairConsumer {

    public static final ThrowingHandler3 INSTANCE = new ThrowingHandler3();

    static {
        AnnotationChain.finish(
                AnnotationChain.attach(AutoValueTarget.class,
                        AnnotationChain.withIndex(
                                AnnotationChain.attach(AutoValueTarget.class,
                                        AnnotationChain.withIndex(
                                                AnnotationChain.attach(AutoValueTarget.class,
                                                        AnnotationChain.withIndex(
                                                                AnnotationChain.attach(AutoValueTarget.class, new ArgFactory(1)),
                                                                2)),
                                                3)),
                                4)));
    }

    @Override
    public final void accept(Object source, Object extension) {
        // The extension argument is ignored; each call ends by throwing the error that
        // Errors.unexpected builds from source.
        throw Errors.unexpected(source);
    }
}
