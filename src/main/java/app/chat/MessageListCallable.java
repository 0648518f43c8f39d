/*
 * Runs a prepared Room query and maps each cursor row to an UnsupportedEntity, reading five
 * columns by name.
 */
package app.chat;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MessageListCallable implements Callable<List<? extends UnsupportedEntity>> {
    public final ChatDaoImpl database;
    public final RoomSQLiteQuery query;

    public MessageListCallable(ChatDaoImpl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final List<UnsupportedEntity> call() {
        // The cursor is closed in finally, even when mapping throws.
        Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);

        List<UnsupportedEntity> result;
        try {
            // Column positions are resolved once, before the loop; a missing column throws
            // IllegalArgumentException.
            int userKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_key");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int dialogIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dialog_id");
            int slaveIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slave_id");
            int sendAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "send_at");
            // An empty result gives an empty list, never null.
            ArrayList<UnsupportedEntity> items = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                String userKey = cursor.getString(userKeyIndex);
                String id = cursor.getString(idIndex);
                String dialogId = null;
                // Only dialog_id is null-checked, so a NULL there becomes a null dialogId.
                if (!cursor.isNull(dialogIdIndex)) {
                    dialogId = cursor.getString(dialogIdIndex);
                }

                String slaveId = cursor.getString(slaveIdIndex);
                long sendAt = cursor.getLong(sendAtIndex);
                items.add(new UnsupportedEntity(userKey, id, dialogId, slaveId, sendAt));
            }

            result = items;
        } finally {
            cursor.close();
        }

        return result;
    }

    @Override
    public final void finalize() {
        this.query.release();
    }
}
