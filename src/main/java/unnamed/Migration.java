/*
 * Describes a schema step from startVersion to endVersion, each stored as a byte so that only its
 * low 8 bits are kept. The connection overload passes the session's database to the database
 * overload. The default database overload throws MigrationException, so a subclass must override
 * one of them.
 */
package unnamed;

import java.util.Objects;

public abstract class Migration {
    public final byte startVersion;
    public final byte endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = (byte) startVersion;
        this.endVersion = (byte) endVersion;
    }

    public void migrate(DatabaseHelper2 db) {
        Objects.requireNonNull(db);
        throw new MigrationException(
                "Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) requires"
                        + " overriding the migrate(SupportSQLiteDatabase) function.");
    }

    public void migrate(SessionProvider _session) {
        SessionProvider session = Objects.requireNonNull(_session);
        if (!(session instanceof SessionProvider)) {
            throw new MigrationException(
                    "Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function.");
        }
        this.migrate(((SessionProvider) session).database);
    }
}
