/*
 * SelectionListener3 subclass that passes its five constructor arguments up and adds two public
 * fields, which are left unset here.
 */
package unnamed;

public class RequestDescriptor extends SelectionListener3 {
    public ResultCallback2 requestType;
    public RequestSource requestSource;

    public RequestDescriptor(int type, int data, String action, Object object, PropertyType property) {
        super(type, data, action, object, property);
    }
}
