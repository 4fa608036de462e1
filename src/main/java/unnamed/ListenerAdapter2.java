/*
 * Adapter that forwards each dispatched DatabaseHelper2 to the Dispatcher4 supplied at
 * construction.
 */
package unnamed;

public final class ListenerAdapter2 extends ListenerAdapter {
    public final Dispatcher4 listener;

    public ListenerAdapter2(Dispatcher4 listener) {
        this.listener = listener;
    }

    @Override
    public final void dispatch(DatabaseHelper2 databaseHelper2) {
        this.listener.invoke(databaseHelper2);
    }
}
