/*
 * Runs a prepared Room query against the repository's database and maps at most the first result
 * row to a ClientFileMessageEntity, returning null when the query yields no rows. Column positions
 * are looked up by name, so the query's column order does not matter, but all eleven names must be
 * present.
 */
package app.chat;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class LoadFileMessageCallable implements Callable {
    public final RoomSQLiteQuery query;
    public final ChatRepositoryImpl3 repository;

    public LoadFileMessageCallable(ChatRepositoryImpl3 chatRepositoryImpl3, RoomSQLiteQuery roomSQLiteQuery) {
        this.repository = chatRepositoryImpl3;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        ClientFileMessageEntity clientFileMessageEntity = null;
        // No cancellation signal is passed, and false means the cursor is read directly rather
        // than copied into memory first.
        Cursor cursor = DBUtil.query(this.repository.database, this.query, false, null);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent,
            // before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "user_key");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "slave_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "dialog_id");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "file_url");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "file_size_in_bytes");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "send_at");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "is_new");
            if (cursor.moveToFirst()) {
                // dialog_id and file_url may be NULL. status goes through parseStatus, which
                // throws on an unknown name, and is_new is true for any nonzero integer, so 2
                // reads as true.
                clientFileMessageEntity = new ClientFileMessageEntity(cursor.getString(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4), cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5), cursor.getString(columnIndexOrThrow6), cursor.getLong(columnIndexOrThrow7), cursor.getLong(columnIndexOrThrow8), ChatRepositoryImpl3.parseStatus(cursor.getString(columnIndexOrThrow9)), cursor.getInt(columnIndexOrThrow10), cursor.getInt(columnIndexOrThrow11) != 0);
            }
            return clientFileMessageEntity;
        } finally {
            // Both steps run even when mapping throws: the cursor is closed and the query is
            // returned to Room's pool.
            cursor.close();
            this.query.release();
        }
    }

}
