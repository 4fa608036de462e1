/*
 * Abstract BaseRecord subtype; both constructors ignore their input and only run the implicit
 * no-argument BaseRecord constructor.
 */
package unnamed;

public abstract class AbstractRecord extends BaseRecord {

    public AbstractRecord() {
    }

    public AbstractRecord(int i) {
    }
}
