/*
 * Accessor whose method a never returns normally: it throws what ExceptionFactory.i builds from
 * its first argument. The static block runs an fj3 call chain once when the class is initialized.
 */
package unnamed;

public final class ThrowingAccessor implements Accessor {
    public static final ThrowingAccessor INSTANCE = new ThrowingAccessor();

    static {
        ProtoFieldFactory protoFieldFactory = new ProtoFieldFactory(1);
        Class<ProtoSchema> cls = ProtoSchema.class;
        fj3.v(fj3.n(cls, fj3.p(fj3.n(cls, fj3.p(fj3.n(cls, fj3.p(fj3.n(cls, protoFieldFactory), 2)), 3)), 4)));
    }

    @Override
    public final void a(Object obj, Object obj2) {
        throw ExceptionFactory.i(obj);
    }
}
