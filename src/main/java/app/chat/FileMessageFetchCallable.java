/*
 * Loads at most one OperatorImageMessageEntity from a prepared Room query. Columns are resolved by
 * name, and the first row, if any, is read into the entity. Nullable columns are mapped to null
 * and the status text is parsed by ChatStorageImpl. The cursor is closed and the query released
 * when call ends, whether it returns or throws.
 */
package app.chat;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class FileMessageFetchCallable implements Callable {
    public final RoomSQLiteQuery query;
    public final ChatStorageImpl repository;

    public FileMessageFetchCallable(ChatStorageImpl operatorImageMessageDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.repository = operatorImageMessageDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        OperatorImageMessageEntity operatorImageMessageEntity;
        // false skips Room's optional in-memory copy of the cursor, and null passes no
        // cancellation signal.
        Cursor c = DBUtil.query(this.repository.database, this.query, false, null);
        try {
            // Each lookup throws IllegalArgumentException if the result lacks that column, so the
            // query must select all fourteen of these columns.
            int userKeyCol = CursorUtil.getColumnIndexOrThrow(c, "user_key");
            int idCol = CursorUtil.getColumnIndexOrThrow(c, "id");
            int dialogIdCol = CursorUtil.getColumnIndexOrThrow(c, "dialog_id");
            int slaveIdCol = CursorUtil.getColumnIndexOrThrow(c, "slave_id");
            int fileUrlCol = CursorUtil.getColumnIndexOrThrow(c, "file_url");
            int fileNameCol = CursorUtil.getColumnIndexOrThrow(c, "file_name");
            int fileSizeInBytesCol = CursorUtil.getColumnIndexOrThrow(c, "file_size_in_bytes");
            int sendAtCol = CursorUtil.getColumnIndexOrThrow(c, "send_at");
            int progressCol = CursorUtil.getColumnIndexOrThrow(c, "progress");
            int isNewCol = CursorUtil.getColumnIndexOrThrow(c, "is_new");
            int statusCol = CursorUtil.getColumnIndexOrThrow(c, "status");
            int operatorIdCol = CursorUtil.getColumnIndexOrThrow(c, "operator_id");
            int avatarUrlCol = CursorUtil.getColumnIndexOrThrow(c, "avatar_url");
            int operatorNameCol = CursorUtil.getColumnIndexOrThrow(c, "operator_name");
            // Only the first row is read and later rows are ignored; an empty result returns null.
            if (c.moveToFirst()) {
                String tmpUserKey = c.getString(userKeyCol);
                String tmpId = c.getString(idCol);
                // dialog_id, file_url and the three operator columns are checked with isNull; the
                // other columns are read directly.
                String tmpDialogId = c.isNull(dialogIdCol) ? null : c.getString(dialogIdCol);
                String tmpSlaveId = c.getString(slaveIdCol);
                String tmpFileUrl = c.isNull(fileUrlCol) ? null : c.getString(fileUrlCol);
                String tmpFileName = c.getString(fileNameCol);
                long tmpFileSizeInBytes = c.getLong(fileSizeInBytesCol);
                long tmpSendAt = c.getLong(sendAtCol);
                int tmpProgress = c.getInt(progressCol);
                // Stored as an integer, and any non-zero value counts as new.
                boolean tmpIsNew = c.getInt(isNewCol) != 0;
                ChatStorageImpl operatorImageMessageDao = this.repository;
                String tmpStatus = c.getString(statusCol);
                operatorImageMessageDao.getClass();
                // Turns the stored status text back into a MessageStatus through the DAO's static
                // parser.
                MessageStatus tmpStatus2 = ChatStorageImpl.parseDeliveryStatus(tmpStatus);
                String tmpOperatorId = c.isNull(operatorIdCol) ? null : c.getString(operatorIdCol);
                String tmpAvatarUrl = c.isNull(avatarUrlCol) ? null : c.getString(avatarUrlCol);
                String tmpOperatorName = c.isNull(operatorNameCol) ? null : c.getString(operatorNameCol);
                operatorImageMessageEntity = new OperatorImageMessageEntity(tmpUserKey, tmpId, tmpDialogId, tmpSlaveId, tmpFileUrl, tmpFileName, tmpFileSizeInBytes, tmpSendAt, tmpProgress, tmpIsNew, tmpStatus2, tmpOperatorId, tmpAvatarUrl, tmpOperatorName);
            } else {
                operatorImageMessageEntity = null;
            }
            return operatorImageMessageEntity;
        } finally {
            // Runs even when a column is missing or parsing throws, so neither the cursor nor the
            // query is left open.
            c.close();
            this.query.release();
        }
    }
}
