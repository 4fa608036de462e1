/*
 * Passes the ProtoMessage5 straight to MessageBuilder2 and adds no behaviour of its own.
 */
package unnamed;

public final class WrappedScope extends MessageBuilder2 {
    public WrappedScope(ProtoMessage5 scope) {
        super(scope);
    }
}
