/*
 * Singleton ComponentSpec. Its static initializer registers one nested formatter chain with
 * StringFormatter, and process rejects every call by throwing the exception that
 * Errors.unsupported builds from the proposal.
 */
package unnamed;

public final class RegisteredTypes implements ComponentSpec {

    public static final RegisteredTypes INSTANCE;
    static {
        INSTANCE = new RegisteredTypes();
        // Runs once, when the class is initialized. Starting from ArgFactory(1), the chain is
        // wrapped alternately by withType for EntryType and by withTag with tags 2, 3 and 4, with
        // withType outermost.
        StringFormatter.register(
                StringFormatter.withType(
                        EntryType.class,
                        StringFormatter.withTag(
                                StringFormatter.withType(EntryType.class,
                                        StringFormatter.withTag(
                                                StringFormatter.withType(EntryType.class,
                                                		StringFormatter.withTag(StringFormatter.withType(EntryType.class, new ArgFactory(1)), 2)),
                                                        3)),
                                4)));
    }

    @Override
    public final void process(Object proposal, Object existingTarget) {
    	throw Errors.unsupported(proposal);
    }
}
