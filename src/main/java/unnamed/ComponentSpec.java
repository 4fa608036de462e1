/*
 * Marker interface that adds nothing to LifecycleSpec; it only narrows the type name.
 */
package unnamed;

public interface ComponentSpec extends LifecycleSpec {
}
