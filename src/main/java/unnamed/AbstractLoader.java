/*
 * An abstract base that implements Loader and declares no members of its own.
 */
package unnamed;

public abstract class AbstractLoader implements Loader {
}
