/*
 * Runs a prepared Room query and maps only the first result row to a ClientImageMessageEntity,
 * returning null when the cursor is empty. All eleven column indexes are resolved by name before
 * any row is read, so a result missing one of them throws rather than reading the wrong column.
 * Status text becomes a MessageStatus through ClientFileMessageDao.statusFromString. The cursor is
 * closed and the query released in finally, so this callable works for a single call, whether it
 * succeeds or fails.
 */
package app.chat;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class FileMessageQuery2 implements Callable {
    public final RoomSQLiteQuery roomQuery;
    public final ClientFileMessageDao dao;


    public FileMessageQuery2(ClientFileMessageDao dao, RoomSQLiteQuery roomQuery) {
        this.dao = dao;
        this.roomQuery = roomQuery;
    }

    @Override
    public final Object call() {
        // Defaults for the row: isNew stays false unless is_new is nonzero, and fileUrl stays null
        // when file_url is NULL.
        boolean isNew = false;
        String fileUrl = null;
        // The false argument asks DBUtil not to copy the cursor, and null means no cancellation
        // signal.
        Cursor cursor = DBUtil.query(this.dao.database, this.roomQuery, false, null);
        try {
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
            ClientImageMessageEntity clientImageMessageEntity = null;
            // An empty result skips this block and returns null; rows after the first are ignored.
            if (cursor.moveToFirst()) {
                String userKey = cursor.getString(userKeyIndex);
                String id = cursor.getString(idIndex);
                String slaveId = cursor.getString(slaveIdIndex);
                // Only dialog_id and file_url are checked for NULL; the other text columns are
                // read as they are.
                String dialogId = cursor.isNull(dialogIdIndex) ? null : cursor.getString(dialogIdIndex);
                if (!cursor.isNull(fileUrlIndex)) {
                    fileUrl = cursor.getString(fileUrlIndex);
                }
                String fileName = cursor.getString(fileNameIndex);
                long fileSize = cursor.getLong(fileSizeIndex);
                long sendAt = cursor.getLong(sendAtIndex);
                ClientFileMessageDao clientFileMessageDao = this.dao;
                String statusName = cursor.getString(statusIndex);
                // The getClass call has no bearing on the result; the conversion is the static
                // statusFromString call below.
                clientFileMessageDao.getClass();
                MessageStatus status = ClientFileMessageDao.statusFromString(statusName);
                int progress = cursor.getInt(progressIndex);
                // SQLite stores the flag as an integer, so 1 or any other nonzero value becomes
                // true and 0 becomes false.
                if (cursor.getInt(isNewIndex) != 0) {
                    isNew = true;
                }
                clientImageMessageEntity = new ClientImageMessageEntity(userKey, id, slaveId, dialogId, fileUrl, fileName, fileSize, sendAt, status, progress, isNew);
            }
            return clientImageMessageEntity;
        } finally {
            // Runs even when getColumnIndexOrThrow throws for a missing column, so the cursor and
            // the pooled query are always given back.
            cursor.close();
            this.roomQuery.release();
        }
    }
}
