/*
 * Creates SQLite cursors after binding the argument values recorded in the QueryBindings held by
 * the helper's delegate. Each time the database asks for a cursor, the stored values are bound to
 * the query by index, and the cursor is built from the same driver and query.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.util.Objects;

public final class ReadCursorFactory implements SQLiteDatabase.CursorFactory {
    public final DelegateHolder2 helper;

    public ReadCursorFactory(DelegateHolder2 helper) {
        this.helper = helper;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable,
                                  SQLiteQuery query) {
        SearchBarTransitionHelper delegate = this.helper.delegate;
        SQLiteCursorDriver mDriver = driver;
        SqliteStatementBinder query1 = new SqliteStatementBinder(Objects.requireNonNull(query));
        StatementBinder binder = query1;
        // The delegate's target must be a QueryBindings, or this cast throws ClassCastException.
        QueryBindings bindings = (QueryBindings) delegate.target;
        // Replays the recorded bindings: 1 long, 2 double, 3 text, 4 blob, 5 null
        for (int i = 1, length = bindings.types.length; i < length; i++) {
            int transientBind = bindings.types[i];
            switch (transientBind) {
                case 1 -> binder.bindLong(bindings.longs[i], i);
                case 2 -> binder.bindDouble(i, bindings.doubles[i]);
                case 3 -> {
                    String string = bindings.strings[i];
                    Objects.requireNonNull(string);
                    binder.bindText(i, string);
                }
                case 4 -> {
                    byte[] blob = bindings.blobs[i];
                    Objects.requireNonNull(blob);
                    binder.bindBlob(blob, i);
                }
                case 5 -> {
                    binder.bindNull(i);
                }
            }
        }
        SQLiteCursorDriver magiclessDriver = mDriver;
        return new SQLiteCursor(magiclessDriver, editTable, query);
    }
}
