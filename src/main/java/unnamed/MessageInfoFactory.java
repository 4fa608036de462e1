/*
 * ServiceLocator whose type 0, used by DEFAULT, supplies RawMessageInfo for GeneratedMessage
 * subclasses from each class's default instance. Any other type reports no service and throws if
 * getService is called.
 */
package unnamed;

public final class MessageInfoFactory implements ServiceLocator {
    public static final MessageInfoFactory DEFAULT = new MessageInfoFactory((byte) 0);
    public final byte type;

    public MessageInfoFactory(byte type) {
        this.type = type;
    }

    @Override // unnamed.ServiceLocator
    public final RawMessageInfo getService(Class clazz) {
        switch (this.type) {
            case 0:
                // A class that is not a GeneratedMessage is reported through Logger2 and yields
                // null instead of an exception.
                if (!GeneratedMessage.class.isAssignableFrom(clazz)) {
                    Logger2.reportError("Unsupported message type: ".concat(clazz.getName()));
                    return null;
                }
                try {
                    // The result of runMethod(3) on the default instance is cast to
                    // RawMessageInfo. A different return type throws ClassCastException, which the
                    // catch below also handles.
                    return (RawMessageInfo) GeneratedMessage.defaultInstanceOf(clazz.asSubclass(GeneratedMessage.class)).runMethod(3);
                } catch (Exception e) {
                    // Failures are passed on with the class name to throwRuntimeWithMessage; null
                    // is returned only if that call returns normally.
                    BodyReaderHelper.throwRuntimeWithMessage("Unable to get message info for ".concat(clazz.getName()), e);
                    return null;
                }
            default:
                throw new IllegalStateException("This should never be called.");
        }
    }

    @Override // unnamed.ServiceLocator
    public final boolean hasService(Class clazz) {
        switch (this.type) {
            case 0:
                // Matches getService: true exactly for the classes that type 0 would try to
                // resolve.
                return GeneratedMessage.class.isAssignableFrom(clazz);
            default:
                return false;
        }
    }
}
