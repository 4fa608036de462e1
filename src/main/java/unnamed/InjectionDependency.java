/*
 * Value object for one dependency, made of a TypeHelper key, a kind byte and an injection flag.
 * equals and hashCode cover all three fields, so instances with the same key, kind and flag act as
 * one map key. toString shows kind 1 as required, kind 0 as optional and any other kind as set,
 * and shows the flag as provider when true or direct when false.
 */
package unnamed;

public final class InjectionDependency
{
    public final TypeHelper anInterface;
    public final byte type;
    public final boolean injection;

    public InjectionDependency(final TypeHelper anInterface, final int type, final int injection) {
        this.anInterface = anInterface;
        // Narrowing to byte keeps only the low 8 bits of the int.
        this.type = (byte)type;
        // Any nonzero value counts as true.
        this.injection = (injection != 0);
    }

    /**
     * Kind 1 with flag 0, which toString shows as required and direct.
     */
    public static InjectionDependency required(final Class clazz) {
        return new InjectionDependency(1, 0, clazz);
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof InjectionDependency) {
            final InjectionDependency other = (InjectionDependency)o;
            return this.anInterface.equals(other.anInterface) && type == other.type && injection == other.injection;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds each field into the running value with the multiplier 1000003; the flag
        // contributes 1 or 0.
        return ((this.anInterface.hashCode() ^ 1000003) * 1000003 ^ this.type) * 1000003 ^ (this.injection ? 1 : 0);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Dependency{anInterface=");
        sb.append(this.anInterface);
        sb.append(", type=");
        final byte typeCode = this.type;
        String s;
        if (typeCode == 1) {
            s = "required";
        }
        else if (typeCode == 0) {
            s = "optional";
        }
        else {
            s = "set";
        }
        sb.append(s);
        sb.append(", injection=");
        final String s2 = "direct";
        final boolean injectionFlag = this.injection;
        String injectionName = null;
        switch (injectionFlag ? 1:0) {
            default: {
                throw new AssertionError(StringFormatter.format((int)(injectionFlag ? 1:0), "Unsupported injection: "));
            }
            case 2: {
                injectionName = "deferred";
                break;
            }
            case 1: {
                injectionName = "provider";
                break;
            }
            case 0: {
                injectionName = s2;
                break;
            }
        }
        return Errors.finish(sb, injectionName, "}");
    }

    public InjectionDependency(final int type, final int injection, final Class clazz) {
        this(TypeHelper.of(clazz), type, injection);
    }
}
