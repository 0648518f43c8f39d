/*
 * Reads every row of a prepared query into ClientImageMessageEntity objects, using
 * ClientFileMessageDao for the database and the status conversion. An empty result gives an empty
 * list. The statement is released only in finalize, so call can run more than once on the same
 * bound query.
 */
package app.chat;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class FileMessageQuery implements Callable<List<ClientImageMessageEntity>> {
    public final RoomSQLiteQuery statement;
    public final ClientFileMessageDao repository;

    public FileMessageQuery(ClientFileMessageDao repository, RoomSQLiteQuery statement) {
        this.repository = repository;
        this.statement = statement;
    }

    @Override
    public final List<ClientImageMessageEntity> call() {
        // The query runs without copying the cursor and without a cancellation signal.
        Cursor cursor = DBUtil.query(this.repository.database, statement, false, null);

        ArrayList messages;
        try {
            // Eleven columns are resolved by name before any row is read; if one is missing,
            // getColumnIndexOrThrow throws at this point.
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

            // The list is presized to the row count; when there are no rows the loop never runs.
            messages = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                String uniqueString = cursor.getString(userKeyIndex);
                String id = cursor.getString(idIndex);
                String slaveId = cursor.getString(slaveIdIndex);

                String dialogId;
                // Only dialog_id and file_url are checked for SQL NULL, which becomes Java null.
                if (cursor.isNull(dialogIdIndex)) {
                    dialogId = null;
                } else {
                    dialogId = cursor.getString(dialogIdIndex);
                }

                String fileUrl ;
                if (cursor.isNull(fileUrlIndex)) {
                    fileUrl = null;
                } else {
                    fileUrl = cursor.getString(fileUrlIndex);
                }
                String fileName = cursor.getString(fileNameIndex);
                long fileSize = cursor.getLong(fileSizeIndex);
                long sendAt = cursor.getLong(sendAtIndex);
                String statusString = cursor.getString(statusIndex);

                // The text must be exactly DELIVERED, PENDING, RETRYING or NOT_DELIVERED. Any
                // other value throws IllegalArgumentException and a null value throws
                // NullPointerException; either ends the loop, and the finally still closes the
                // cursor.
                MessageStatus status = ClientFileMessageDao.statusFromString(statusString);
                int progress = cursor.getInt(progressIndex);
                // Any non-zero integer stored in is_new reads as true.
                boolean isNew = cursor.getInt(isNewIndex) != 0;

                // Argument order must follow ClientImageMessageEntity's constructor: slaveId
                // before dialogId, the opposite of OperatorFileMessageEntity.
                messages.add(new ClientImageMessageEntity(uniqueString, id, slaveId, dialogId, fileUrl, fileName, fileSize, sendAt, status, progress, isNew));
            }
        } finally {
            // The cursor is closed on every path; the statement stays bound for later calls.
            cursor.close();
        }

        return messages;
    }

    /**
     * The statement goes back to Room's pool when the garbage collector finalizes this object, not
     * when call ends.
     */
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
