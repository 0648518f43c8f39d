/*
 * Turns every row of a prepared query into an OperatorFileMessageEntity on whatever thread runs
 * call. CommonMessageDao supplies the database and the status conversion. call does not release
 * the statement; finalize does. The bound query therefore stays usable across repeated calls until
 * the garbage collector finalizes this object.
 */
package app.chat;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads every row of statement into OperatorFileMessageEntity objects; an empty result gives an empty
 * list.
 */
public final class ClientFileMessageQuery implements Callable<List<OperatorFileMessageEntity>> {
    /**
     * Bound query; this task holds it until finalize returns it to Room's pool.
     */
    public final RoomSQLiteQuery statement;
    public final CommonMessageDao repository;

    public ClientFileMessageQuery(CommonMessageDao repository, RoomSQLiteQuery statement) {
        this.repository = repository;
        this.statement = statement;
    }

    @Override
    public final List<OperatorFileMessageEntity> call() {
        // The query runs without copying the cursor and without a cancellation signal.
        Cursor cursor = DBUtil.query(this.repository.database, statement, false, null);

        ArrayList messages;
        try {
            // All fourteen columns are looked up by name before the first row is read; a missing
            // column throws at this point.
            int userKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_key");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int dialogIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dialog_id");
            int slaveIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slave_id");
            int fileUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_url");
            int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
            int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_size_in_bytes");
            int sendAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "send_at");
            int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
            int isNewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_new");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int operatorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "operator_id");
            int avatarUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_url");
            int operatorNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "operator_name");

            // The list is presized to the row count so it never grows while filling. With zero
            // rows the loop body never runs and the empty list is returned.
            messages = new ArrayList(cursor.getCount());

            // The cursor starts before the first row, so moveToNext visits every row, the first
            // one included, in query order.
            while (cursor.moveToNext()) {

                String operatorId;
                String avatarUrl;
                String operatorName;
                String uniqueString = cursor.getString(userKeyIndex);
                String id = cursor.getString(idIndex);

                String dialogId;
                // dialog_id, file_url, operator_id, avatar_url and operator_name may be SQL NULL
                // and map to Java null; the remaining columns are read as present.
                if (cursor.isNull(dialogIdIndex)) {
                    dialogId = null;
                } else {
                    dialogId = cursor.getString(dialogIdIndex);
                }

                String slaveId = cursor.getString(slaveIdIndex);
                String fileUri;
                if (cursor.isNull(fileUrlIndex)) {
                    fileUri = null;
                } else {
                    fileUri = cursor.getString(fileUrlIndex);
                }

                String fileName = cursor.getString(fileNameIndex);
                // File size and send time are read as 64-bit longs, while progress is read as an
                // int.
                long fileSize = cursor.getLong(fileSizeIndex);
                long sendAt = cursor.getLong(sendAtIndex);
                int progress = cursor.getInt(progressIndex);
                // Any non-zero integer stored in is_new reads as true.
                boolean isNewAgain = cursor.getInt(isNewIndex) != 0;

                String statusAsString = cursor.getString(statusIndex);
                // The status text is converted by CommonMessageDao.statusFromString, and a
                // conversion failure ends the loop.
                MessageStatus status = CommonMessageDao.statusFromString(statusAsString);

                if (cursor.isNull(operatorIdIndex)) {
                    operatorId = null;
                } else {
                    operatorId = cursor.getString(operatorIdIndex);
                }

                if (cursor.isNull(avatarUrlIndex)) {
                    avatarUrl = null;
                } else {
                    avatarUrl = cursor.getString(avatarUrlIndex);
                }

                if (cursor.isNull(operatorNameIndex)) {
                    operatorName = null;
                } else {
                    operatorName = cursor.getString(operatorNameIndex);
                }

                // Argument order must follow the OperatorFileMessageEntity constructor: dialogId comes
                // before slaveId here.
                messages.add(new OperatorFileMessageEntity(uniqueString, id, dialogId, slaveId, fileUri, fileName, fileSize, sendAt, progress, isNewAgain, status, operatorId, avatarUrl, operatorName));
            }
        } finally {
            // The cursor is closed even if a lookup or conversion throws; the statement is
            // deliberately left bound here.
            cursor.close();
        }

        return messages;
    }

    /**
     * The statement goes back to Room's pool only when the garbage collector finalizes this task,
     * so the caller does not control when that happens.
     */
    @Override
    public final void finalize() {
        statement.release();
    }
}
