/*
 * Runs a prepared Room query on the MessageDao4 database and maps each cursor row to a
 * ClientTextMessageEntity. Column positions are found once by name before the loop, status text is
 * decoded through MessageDao4.toMessageStatus, and the result list is sized to the row count. The
 * query object is returned to its pool when this callable is finalized.
 */
package app.chat;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PendingMessagesQuery implements Callable<List<? extends ClientTextMessageEntity>> {
    public final MessageDao4 database;
    public final RoomSQLiteQuery query;

    public PendingMessagesQuery(MessageDao4 messageDao4, RoomSQLiteQuery query) {
        this.database = messageDao4;
        this.query = query;
    }

    @Override
    public final void finalize() {
        // Releases the pooled query only at garbage collection, so it stays bound for as long as
        // this callable is reachable.
        query.release();
    }

    @Override
    public List<? extends ClientTextMessageEntity> call() {
        // The cursor is closed in finally, even if a column lookup or a row conversion throws.
        Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);
        try {
            // getColumnIndexOrThrow fails fast if the query does not return one of these eight
            // columns.
            int userKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_key");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int slaveIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slave_id");
            int dialogIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dialog_id");
            int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int sendAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "send_at");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int isNewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_new");
            // Capacity matches the row count, so adding rows never resizes the list.
            ArrayList<ClientTextMessageEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String userKey = cursor.getString(userKeyIndex);
                String id = cursor.getString(idIndex);
                String slaveId = cursor.getString(slaveIdIndex);
                // dialog_id and text may be SQL NULL and come back as Java null; the other text
                // columns are read directly.
                String dialogId = cursor.isNull(dialogIdIndex) ? null : cursor.getString(dialogIdIndex);
                String text = cursor.isNull(textIndex) ? null : cursor.getString(textIndex);
                long sendAt = cursor.getLong(sendAtIndex);
                String statusValue = cursor.getString(statusIndex);
                // Status text is converted to the enum by MessageDao4.
                MessageStatus status = MessageDao4.toMessageStatus(statusValue);
                // 0 maps to false and any other integer, for example 1, to true.
                boolean isNew = cursor.getInt(isNewIndex) != 0;
                arrayList.add(new ClientTextMessageEntity(userKey, id, slaveId, dialogId, text, sendAt, status, isNew));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }
}
