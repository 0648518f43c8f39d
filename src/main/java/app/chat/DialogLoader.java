/*
 * Runs one prepared RoomSQLiteQuery on the ConversationDaoImpl database and turns the first row of
 * the result into an AppealEntity, or returns null when there are no rows. Column positions are
 * looked up by name, values are read and converted, and the cursor and query are freed whatever
 * happens.
 */
package app.chat;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

public final class DialogLoader implements Callable {
    public final RoomSQLiteQuery roomQuery;

    public final ConversationDaoImpl dao;

    public DialogLoader(ConversationDaoImpl conversationDaoImpl, RoomSQLiteQuery roomSqlQuery) {
        this.dao = conversationDaoImpl;
        this.roomQuery = roomSqlQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // The cursor is not copied (false) and no cancellation signal is given (null).
        Cursor query = DBUtil.query(this.dao.database, this.roomQuery, false, null);
        try {
            // Each lookup throws if its column is missing from the result, so a query lacking any
            // of these fifteen columns fails before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "user_key");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "slave_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "number");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "theme");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "create_date");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "estimation_date");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "status");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "service_name");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "close_date");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "termination_reason_code");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "order_index");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "description");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "single_incident");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "mass_incident");
            AppealEntity appealEntity = null;
            // Only the first row is read; any further rows are ignored.
            if (query.moveToFirst()) {
                String string = query.getString(columnIndexOrThrow);
                String string2 = query.getString(columnIndexOrThrow2);
                String string3 = query.getString(columnIndexOrThrow3);
                String string4 = query.getString(columnIndexOrThrow4);
                String string5 = query.getString(columnIndexOrThrow5);
                long j = query.getLong(columnIndexOrThrow6);
                long j2 = query.getLong(columnIndexOrThrow7);
                String string6 = query.getString(columnIndexOrThrow8);
                // ConversationDaoImpl.parseStatus turns the stored status text into an
                // AppealStatus.
                AppealStatus parseStatus = ConversationDaoImpl.parseStatus(string6);
                String string7 = query.getString(columnIndexOrThrow9);
                // close_date, termination_reason_code and description are nullable, so isNull is
                // checked first and a NULL stays null instead of being read as a value.
                Long valueOf = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                String string8 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                int i = query.getInt(columnIndexOrThrow12);
                String string9 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                Integer valueOf2 = query.isNull(columnIndexOrThrow14) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow14));
                // Each incident flag goes through a nullable Integer: NULL stays null, 0 becomes
                // false and any other number becomes true, so 2 gives true.
                Boolean valueOf3 = valueOf2 == null ? null : Boolean.valueOf(valueOf2.intValue() != 0);
                Integer valueOf4 = query.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow15));
                Boolean valueOf5 = valueOf4 == null ? null : Boolean.valueOf(valueOf4.intValue() != 0);
                appealEntity = new AppealEntity(string, string2, string3, string4, string5, j, j2, parseStatus, string7, valueOf, string8, i, string9, valueOf3, valueOf5);
            }
            return appealEntity;
        } finally {
            // The cursor is closed and the query released even on failure; after release the query
            // object must not be used again.
            query.close();
            this.roomQuery.release();
        }
    }
}
