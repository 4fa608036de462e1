/*
 * Abstract base type that marks its subclasses as a ProtoEnvironment and adds no members.
 */
package unnamed;

public abstract class AbstractRequestSource implements ProtoEnvironment {
}
