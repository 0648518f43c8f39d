/*
 * Runs a prepared Room query and maps its first row, if there is one, to a DialogEntity with an
 * optional OperatorEntity built from the name and photo_url columns. All eight column indexes are
 * resolved by name before any read, so a result lacking any of them throws. The cursor is closed
 * and the query released in finally, so each instance should be called only once.
 */
package app.chat;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class LastMessageLoader implements Callable {
    public final RoomSQLiteQuery statement;
    public final MessageDao dao;

    public LastMessageLoader(MessageDao messageDao, RoomSQLiteQuery query) {
        this.dao = messageDao;
        this.statement = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            int userKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_key");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int slaveIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slave_id");
            int startAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_at");
            int isClosedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_closed");
            int isValuatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_valuated");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int photoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photo_url");
            DialogEntity dialogEntity = null;
            OperatorEntity operatorEntity = null;
            // Only the first row is read. An empty result returns null, and any further rows are
            // ignored.
            if (cursor.moveToFirst()) {
                String userKey = cursor.getString(userKeyIndex);
                String id = cursor.getString(idIndex);
                String slaveId = cursor.getString(slaveIdIndex);
                long startAt = cursor.getLong(startAtIndex);
                // The flags are stored as integers, and any non-zero value reads as true.
                boolean isClosed = cursor.getInt(isClosedIndex) != 0;
                boolean isValuated = cursor.getInt(isValuatedIndex) != 0;
                // the operator is absent only when both of its columns are null
                if (!cursor.isNull(nameIndex) || !cursor.isNull(photoUrlIndex)) {
                    // Each operator column is null-checked on its own, so an operator may carry
                    // only a name or only a photo URL.
                    String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                    String photoUrl = cursor.isNull(photoUrlIndex) ? null : cursor.getString(photoUrlIndex);
                    operatorEntity = new OperatorEntity(name, photoUrl);
                }
                dialogEntity = new DialogEntity(userKey, id, slaveId, startAt, isClosed, isValuated, operatorEntity);
            }
            return dialogEntity;
        } finally {
            cursor.close();
            // Release hands the query back to Room, so it must not be used after this call.
            this.statement.release();
        }
    }
}
