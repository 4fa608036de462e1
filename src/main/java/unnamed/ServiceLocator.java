/*
 * Looks up a RawMessageInfo by class and reports whether one is available.
 */
package unnamed;

public interface ServiceLocator {
    RawMessageInfo getService(Class clazz);
    boolean hasService(Class clazz);
}
