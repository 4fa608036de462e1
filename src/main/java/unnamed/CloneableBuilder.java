/*
 * A concrete BaseBuilder that can start empty or be built from another builder.
 */
package unnamed;

public final class CloneableBuilder extends BaseBuilder {
    public CloneableBuilder() {
        super();
    }

    public CloneableBuilder(final BaseBuilder source) {
        super(source);
    }
}
