/*
 * Reads a single OperatorFileMessageEntity from a prepared Room query, or null when the query
 * returns no row. Columns are located by name and the first row is copied field by field. Five
 * text columns may be null, and the status string is turned into a MessageStatus by
 * CommonMessageDao. The finally block closes the cursor and releases the query whatever the
 * outcome.
 */
package app.chat;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class FileMessageLookupCallable implements Callable {
    public final RoomSQLiteQuery query;
    public final CommonMessageDao repository;

    public FileMessageLookupCallable(CommonMessageDao CommonMessageDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.repository = CommonMessageDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        // No copy of the cursor and no cancellation signal are requested.
        Cursor cursor = DBUtil.query(this.repository.database, this.query, false, null);
        // Stays null unless moveToFirst finds a row.
        OperatorFileMessageEntity operatorFileMessage = null;
        try {
            // Fourteen columns must be present in the result; a missing one throws
            // IllegalArgumentException before any row is read.
            int userKeyCol = CursorUtil.getColumnIndexOrThrow(cursor, "user_key");
            int idCol = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int dialogIdCol = CursorUtil.getColumnIndexOrThrow(cursor, "dialog_id");
            int slaveIdCol = CursorUtil.getColumnIndexOrThrow(cursor, "slave_id");
            int fileUrlCol = CursorUtil.getColumnIndexOrThrow(cursor, "file_url");
            int fileNameCol = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
            int fileSizeInBytesCol = CursorUtil.getColumnIndexOrThrow(cursor, "file_size_in_bytes");
            int sendAtCol = CursorUtil.getColumnIndexOrThrow(cursor, "send_at");
            int progressCol = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
            int isNewCol = CursorUtil.getColumnIndexOrThrow(cursor, "is_new");
            int statusCol = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int operatorIdCol = CursorUtil.getColumnIndexOrThrow(cursor, "operator_id");
            int avatarUrlCol = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_url");
            int operatorNameCol = CursorUtil.getColumnIndexOrThrow(cursor, "operator_name");
            if (cursor.moveToFirst()) {
                String tmpUserKey = cursor.getString(userKeyCol);
                String tmpId = cursor.getString(idCol);
                // Only dialog_id, file_url, operator_id, avatar_url and operator_name go through
                // an isNull check.
                String tmpDialogId = cursor.isNull(dialogIdCol) ? null : cursor.getString(dialogIdCol);
                String tmpSlaveId = cursor.getString(slaveIdCol);
                String tmpFileUrl = cursor.isNull(fileUrlCol) ? null : cursor.getString(fileUrlCol);
                String tmpFileName = cursor.getString(fileNameCol);
                // Size and send time are read as 64-bit values, and progress as an int.
                long tmpFileSizeInBytes = cursor.getLong(fileSizeInBytesCol);
                long tmpSendAt = cursor.getLong(sendAtCol);
                int tmpProgress = cursor.getInt(progressCol);
                // Any non-zero stored value counts as new.
                boolean tmpIsNew = cursor.getInt(isNewCol) != 0;
                CommonMessageDao CommonMessageDao = this.repository;
                String tmpStatus = cursor.getString(statusCol);
                CommonMessageDao.getClass();
                // Parses the stored status text through the DAO's static converter.
                MessageStatus tmpStatus2 = CommonMessageDao.statusFromString(tmpStatus);
                String tmpOperatorId = cursor.isNull(operatorIdCol) ? null : cursor.getString(operatorIdCol);
                String tmpAvatarUrl = cursor.isNull(avatarUrlCol) ? null : cursor.getString(avatarUrlCol);
                String tmpOperatorName = cursor.isNull(operatorNameCol) ? null : cursor.getString(operatorNameCol);
                operatorFileMessage = new OperatorFileMessageEntity(tmpUserKey, tmpId, tmpDialogId, tmpSlaveId, tmpFileUrl, tmpFileName, tmpFileSizeInBytes, tmpSendAt, tmpProgress, tmpIsNew, tmpStatus2, tmpOperatorId, tmpAvatarUrl, tmpOperatorName);
            }
            return operatorFileMessage;
        } finally {
            // Runs on every path, including a missing column or a failed parse.
            cursor.close();
            this.query.release();
        }
    }
}
