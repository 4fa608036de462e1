/*
 * Abstract message base that keeps a set of unknown fields for its subclasses.
 */
package unnamed;

public abstract class AbstractGeneratedMessage extends LiteMessageBase implements MessageFieldAccess {
    protected MessageFieldSet unknownFields;
}
