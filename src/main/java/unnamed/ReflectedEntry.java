/*
 * nn3 subclass whose a() returns the simple class name of b and whose c() returns this object.
 */
package unnamed;

public final class ReflectedEntry extends nn3 implements rf2, iw1 {
    @Override
    public final Object a() {
        return this.b.getClass().getSimpleName();
    }

    @Override
    public final of2 c() {
        su3.a.getClass();
        return this;
    }

    public ReflectedEntry(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
