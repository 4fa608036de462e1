/*
 * Builder over a protobuf-style message that edits a mutable instance created from an immutable
 * default instance. buildPartial freezes the current instance in place and returns it. Any edit
 * after that must first go through ensureMutable, which merges the frozen content into a fresh
 * mutable instance. build also rejects a message that is not fully initialized.
 */
package unnamed;

public abstract class MessageBuilder2 implements Cloneable {
    public final ProtoMessage5 defaultInstance;
    public ProtoMessage5 instance;

    public MessageBuilder2(ProtoMessage5 defaultInstance) {
        this.defaultInstance = defaultInstance;
        // A mutable default instance is rejected, and construction stops here with an exception.
        if (defaultInstance.isMutable()) {
            Logger2.illegalArgument("Default instance must be immutable.");
            throw null;
        }
        this.instance = defaultInstance.newMutableInstance();
    }

    public final ProtoMessage5 build() {
        ProtoMessage5 buildPartial = buildPartial();
        if (ProtoMessage5.isInitialized(buildPartial, true)) {
            return buildPartial;
        }
        throw new IncompleteMessageException();
    }

    public final ProtoMessage5 buildPartial() {
        // An instance that is already frozen is returned as is, so repeated calls are cheap and
        // return the same object.
        if (!this.instance.isMutable()) {
            return this.instance;
        }
        ProtoMessage5 protoMessage5 = this.instance;
        MessageInfoFactory2.INSTANCE.messageInfoFor(protoMessage5.getClass()).makeImmutable(protoMessage5);
        protoMessage5.markImmutable();
        return this.instance;
    }

    public final void ensureMutable() {
        // Copy-on-write: only a frozen instance is replaced, so a message that has already been
        // built stays unchanged by later edits.
        if (!this.instance.isMutable()) {
            ProtoMessage5 mutableCopy = this.defaultInstance.newMutableInstance();
            ProtoMessage5 protoMessage5 = this.instance;
            MessageInfoFactory2 messageInfoFactory2 = MessageInfoFactory2.INSTANCE;
            messageInfoFactory2.messageInfoFor(mutableCopy.getClass()).mergeFrom(mutableCopy, protoMessage5);
            this.instance = mutableCopy;
        }
    }

    @Override
    public final Object clone() {
        MessageBuilder2 messageBuilder2 = (MessageBuilder2) this.defaultInstance.dynamicMethod(5);
        // The clone shares the frozen instance and gets its own copy only when it next calls
        // ensureMutable.
        messageBuilder2.instance = buildPartial();
        return messageBuilder2;
    }
}
