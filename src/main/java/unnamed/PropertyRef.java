/*
 * Base for property references that compare by owner, name, signature and receiver. A reflection
 * object is created on first need through createReflection, cached in reflected, and used both for
 * toString and for equality with other PropertyMarker objects. This constructor always sets
 * reflectSelf to false, so the cached reflection path is the one taken.
 */
package unnamed;

public abstract class PropertyRef extends CallableBase implements PropertyMarker {
    public final boolean reflectSelf;

    public PropertyRef(Object receiver, Class owner, String name, String signature, int flags) {
        // Bit 0 of flags becomes the boolean passed to the superclass; other bits are ignored
        // here.
        super(receiver, owner, name, signature, (flags & 1) == 1);
        reflectSelf = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof PropertyRef) {
                CallableBase that = (CallableBase) obj;
                return getOwner().equals(that.getOwner()) && name.equals(that.name) && signature.equals(that.signature) && Preconditions4.contentEquals(receiver, that.receiver);
            } else if (obj instanceof PropertyMarker) {
                // Equality with another kind of property marker is decided by that object's equals
                // applied to this reference's reflection.
                return obj.equals(getReflectionOrSelf());
            } else {
                return false;
            }
        }

        return true;
    }

    public final PropertyReflection getReflectionOrSelf() {
        if (reflectSelf) {
            return this;
        } else {
            PropertyReflection reflection = reflected;
            if (reflection == null) {
                reflection = this.createReflection();
                reflected = reflection;
            }
            return reflection;
        }
    }

    @Override
    public final int hashCode() {
        // Combines signature, owner and name, all of which equals also compares, so equal
        // references hash alike; the receiver is left out.
        return signature.hashCode() + Errors.combine(getOwner().hashCode() * 31, 31, name);
    }

    @Override
    public final String toString() {
        PropertyReflection reflected = this.getReflectionOrSelf();
        // When the reflection object is this reference itself, a fixed text is built instead, e.g.
        // name x gives "property x (Kotlin reflection is not available)".
        if (reflected != this) {
            return reflected.toString();
        } else {
            return Errors.appendAndBuild(new StringBuilder("property "), this.name, " (Kotlin reflection is not available)");
        }
    }

}
