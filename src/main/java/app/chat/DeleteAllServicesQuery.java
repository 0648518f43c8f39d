/*
 * Shared Room statement that deletes every row of the service table; it binds no arguments, so one
 * compiled statement can be acquired and reused on each call.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllServicesQuery extends SharedSQLiteStatement {
    public DeleteAllServicesQuery(RoomDatabase database) {
        super(database);
    }

    @Override // SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM service";
    }
}
