/*
 * An abstract AbstractScoped subclass that declares no members of its own.
 */
package unnamed;

public abstract class ScopedBase extends AbstractScoped {}
