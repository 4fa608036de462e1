/*
 * Abstract base for work units that adds no members to WorkUnit.
 */
package unnamed;

public abstract class BaseWorker implements WorkUnit {
}
