/*
 * Describes one registered component: its public interface types, its dependencies, a type byte,
 * an eager flag, the factory that produces it and a set of registered interfaces. Builders come
 * from forClass or forInterface. intoSet builds a finished description around an existing
 * instance.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ComponentInfo2 {
    public final ComponentFactory factory;
    public final boolean eager;
    public final Set dependencies;
    public final Set registeredInterfaces;
    public final String name;
    public final byte type;
    public final Set publicInterfaces;

    public ComponentInfo2(String name, Set publicInterfaces, Set dependencies, int type, int eager, ComponentFactory factory, Set registeredInterfaces) {
        this.name = name;
        // Sets are wrapped as unmodifiable views, so callers cannot change them through this
        // object.
        this.publicInterfaces = Collections.unmodifiableSet(publicInterfaces);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.type = (byte) type;
        // Any nonzero eager argument counts as eager.
        this.eager = eager != 0;
        this.factory = factory;
        this.registeredInterfaces = Collections.unmodifiableSet(registeredInterfaces);
    }

    public static ComponentBuilder forClass(Class cls) {
        return new ComponentBuilder(cls);
    }

    public static ComponentInfo2 intoSet(Object instance, Class cls, Class... otherClasses) {
        HashSet interfaces = new HashSet<>();
        HashSet dependencies = new HashSet<>();
        HashSet registered = new HashSet<>();
        // The primary class is always included, and each extra class passes through
        // Preconditions.checkNotNull first.
        interfaces.add(TypeHelper.of(cls));
        for (Class other : otherClasses) {
            Preconditions.checkNotNull(other, "Null interface");
            interfaces.add(TypeHelper.of(other));
        }
        ComponentFactory instanceFactory = new InstanceFactory(instance, (byte) 1);
        // Instance components get no name, no dependencies, type 0, not eager, and an
        // InstanceFactory wrapping the given instance.
        return new ComponentInfo2(null, new HashSet<>(interfaces), new HashSet<>(dependencies), 0, 0, instanceFactory, registered);
    }

    @Override
    public final String toString() {
        // Prints the interfaces, then the type byte as a number, then the eager flag as 1 or 0,
        // then the dependencies.
        return "Component<" + Arrays.toString(this.publicInterfaces.toArray()) + ">{" + (int) this.type + ", type=" + (this.eager ? 1 : 0) + ", deps=" + Arrays.toString(this.dependencies.toArray()) + "}";
    }

    public static ComponentBuilder forInterface(TypeHelper typeHelper) {
        return new ComponentBuilder(typeHelper);
    }
}
