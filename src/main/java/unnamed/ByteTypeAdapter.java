/*
 * Implements several interfaces on one object. The two id lookups pass straight to ModuleResolver,
 * apply casts its argument to a byte array, and g wraps a ScopedRef dependency set from the
 * AuthManager in AnimationValues. The kind byte is read only by toString.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public final class ByteTypeAdapter implements ViewModelFactory2, dv0, ResourceIdResolver, af1, Flag {

    public final byte kind;

    @Override
    public int resolveId(Context context, String str, boolean z) {
        return ModuleResolver.resolveModuleId(context, str, z);
    }

    @Override
    public Object apply(Object obj) {
        return (byte[]) obj;
    }

    @Override
    public int lookupId(Context context, String str) {
        return ModuleResolver.lookupModuleId(context, str);
    }

    @Override
    public Object g(AuthManager authManager) {
        return new AnimationValues( authManager.getDependencySet(TypeHelper.of(ScopedRef.class)));
    }

    public ByteTypeAdapter(byte b) {
        this.kind = b;
    }

    @Override
    public final String toString() {
        // Kind 1 prints the hash code in base 16 after "CreationExtras.Key@", then the name that
        // ClassReference2 gives for Application in angle brackets. For example, hash 255 gives
        // "ff". Every other kind uses Object.toString.
        switch (this.kind) {
            case 1:
                int hash = hashCode();
                SqlCursorUtils.checkRadix(16);
                String hexString = Integer.toString(hash, 16);
                hexString.getClass();
                return Errors.concat("CreationExtras.Key@", hexString, "<", ClassReference2.forClass(Application.class).getName(), ">");
            default:
                return super.toString();
        }
    }
}
