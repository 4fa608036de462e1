/*
 * A property reference type whose i never returns normally: it runs h() and then throws. When flag
 * g is set, h() hands a message to zx4.e and returns. Otherwise h() asks g() for another reference
 * and repeats h() on it, or throws e01 when g() returns this same instance. c() returns this
 * instance.
 */
package unnamed;

public final class mn3 extends nn3 implements rf2, yw1 {
    @Override
    public final of2 c() {
        su3.a.getClass();
        return this;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        h();
        throw null;
    }

    public final void h() {
        if (this.g) {
            zx4.e("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
            return;
        }
        of2 reflectionOrSelf = g();
        if (reflectionOrSelf != this) {
            ((mn3) ((rf2) reflectionOrSelf)).h();
            return;
        }
        throw new e01("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
    }

    public mn3(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}
