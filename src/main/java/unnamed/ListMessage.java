/*
 * A lite protocol message holding one list of elements, with a single default instance created and
 * registered when the class loads. dispatchMethod answers queries by number, and n - 1 selects the
 * result.
 */
package unnamed;

public final class ListMessage extends LiteMessageBase {
    private static final ListMessage defaultInstance;

    public static ListMessage getDefaultInstance() {
        return ListMessage.defaultInstance;
    }

    private FieldList elements;
    
    static {
        registerDefaultInstance(ListMessage.class, (defaultInstance = new ListMessage()));
    }
    
    public ListMessage() {
        // Every new message starts with the shared empty list.
        this.elements = EmptyFieldList.EMPTY;
    }
    
    @Override
    public final Object dispatchMethod(final int n) {
        // 0 gives byte 1, 2 gives schema info, 3 a new instance, 4 a wrapper around the default
        // instance, and 5 the default instance itself. Any other value gives null.
        switch (n - 1) {
            default: {
                return null;
            }
            case 5: {
                return ListMessage.defaultInstance;
            }
            case 4: {
                return new DefaultInstanceWrapper(ListMessage.defaultInstance);
            }
            case 3: {
                return new ListMessage();
            }
            case 2: {
                final Object[] array = {"", LabelItemsMessage.class};
                return new MessageSchemaInfo(ListMessage.defaultInstance, "", array);
            }
            case 0: {
                return (byte) 1;
            }
        }
    }

    public final int getCount() {
        return elements.size();
    }

    public final FieldList getElements() {
        return this.elements;
    }


}
