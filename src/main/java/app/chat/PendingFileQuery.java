/*
 * Runs a prepared Room query against the database of a ChatRepositoryImpl3 and turns each cursor
 * row into a ClientFileMessageEntity. Column positions are resolved once by name, then every row
 * is read into a list sized to the row count. The status text is decoded by
 * ChatRepositoryImpl3.parseStatus, and the query object goes back to its pool only when this
 * callable is finalized.
 */
package app.chat;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PendingFileQuery implements Callable<List<? extends ClientFileMessageEntity>> {
    public final ChatRepositoryImpl3 database;
    public final RoomSQLiteQuery query;

    public PendingFileQuery(ChatRepositoryImpl3 chatRepositoryImpl3, RoomSQLiteQuery query) {
        this.database = chatRepositoryImpl3;
        this.query = query;
    }

    @Override
    public final void finalize() {
        this.query.release();
    }

    @Override
    public List<? extends ClientFileMessageEntity> call() {
        // The cursor is closed in the finally block below, even when mapping a row throws.
        Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);
        try {
            // getColumnIndexOrThrow throws if the result lacks a column, so the query must select
            // all eleven names used here.
            int userKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_key");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int slaveIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slave_id");
            int dialogIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dialog_id");
            int fileUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_url");
            int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
            int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_size_in_bytes");
            int sendAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "send_at");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
            int isNewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_new");
            // Presized to the row count, so the list never has to grow.
            ArrayList<ClientFileMessageEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String userKey = cursor.getString(userKeyIndex);
                String id = cursor.getString(idIndex);
                String slaveId = cursor.getString(slaveIdIndex);
                // Only dialog_id and file_url are read with a null check; the other text columns
                // go straight to getString.
                String dialogId = cursor.isNull(dialogIdIndex) ? null : cursor.getString(dialogIdIndex);
                String fileUrl = cursor.isNull(fileUrlIndex) ? null : cursor.getString(fileUrlIndex);
                String fileName = cursor.getString(fileNameIndex);
                // Size and send time are read as 64-bit values.
                long fileSize = cursor.getLong(fileSizeIndex);
                long sendAt = cursor.getLong(sendAtIndex);
                String statusValue = cursor.getString(statusIndex);
                // Stored text becomes a MessageStatus through the repository's converter.
                MessageStatus status = ChatRepositoryImpl3.parseStatus(statusValue);
                int progress = cursor.getInt(progressIndex);
                // Stored as an integer: 0 gives false, and any nonzero value, such as 1, gives
                // true.
                boolean isNew = cursor.getInt(isNewIndex) != 0;
                arrayList.add(new ClientFileMessageEntity(userKey, id, slaveId, dialogId, fileUrl, fileName, fileSize, sendAt, status, progress, isNew));
            }
            return arrayList;
        } finally {
            // Closing here frees the cursor whether the loop finishes or throws.
            cursor.close();
        }
    }
}
