/*
 * Fetches a single OperatorTextMessageEntity from a prepared Room query, returning null when no
 * row matches. Eleven columns are resolved by name, and the first row is mapped with dialog_id and
 * the three operator columns allowed to be null. MessageDao2 turns the status text into a
 * MessageStatus. The cursor is closed and the query released in a finally block.
 */
package app.chat;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class TextMessageQueryCallable implements Callable {
    public final RoomSQLiteQuery query;
    public final MessageDao2 repository;

    public TextMessageQueryCallable(MessageDao2 messageDao2, RoomSQLiteQuery roomSQLiteQuery) {
        this.repository = messageDao2;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        // Returned as is when the cursor is empty.
        OperatorTextMessageEntity operatorTextMessageEntity = null;
        // A plain read with no transaction, no cursor copy and no cancellation signal.
        Cursor cursor = DBUtil.query(this.repository.database, this.query, false, null);
        try {
            // A column missing from the result throws IllegalArgumentException here, before any
            // row is read.
            int userKeyCol = CursorUtil.getColumnIndexOrThrow(cursor, "user_key");
            int idCol = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int dialogIdCol = CursorUtil.getColumnIndexOrThrow(cursor, "dialog_id");
            int slaveIdCol = CursorUtil.getColumnIndexOrThrow(cursor, "slave_id");
            int textCol = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int sendAtCol = CursorUtil.getColumnIndexOrThrow(cursor, "send_at");
            int isNewCol = CursorUtil.getColumnIndexOrThrow(cursor, "is_new");
            int statusCol = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int operatorIdCol = CursorUtil.getColumnIndexOrThrow(cursor, "operator_id");
            int avatarUrlCol = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_url");
            int operatorNameCol = CursorUtil.getColumnIndexOrThrow(cursor, "operator_name");
            // Only the first row is mapped; any later rows are ignored.
            if (cursor.moveToFirst()) {
                String tmpUserKey = cursor.getString(userKeyCol);
                String tmpId = cursor.getString(idCol);
                String tmpDialogId = cursor.isNull(dialogIdCol) ? null : cursor.getString(dialogIdCol);
                String tmpSlaveId = cursor.getString(slaveIdCol);
                // text is read without an isNull check, unlike dialog_id and the operator columns.
                String tmpText = cursor.getString(textCol);
                long tmpSendAt = cursor.getLong(sendAtCol);
                // Stored as an integer, and any non-zero value means new.
                boolean tmpIsNew = cursor.getInt(isNewCol) != 0;
                MessageDao2 messageDao2 = this.repository;
                String tmpStatus = cursor.getString(statusCol);
                messageDao2.getClass();
                // Converts the stored status text through the DAO's static parser.
                MessageStatus tmpStatus2 = MessageDao2.statusFromString(tmpStatus);
                String tmpOperatorId = cursor.isNull(operatorIdCol) ? null : cursor.getString(operatorIdCol);
                String tmpAvatarUrl = cursor.isNull(avatarUrlCol) ? null : cursor.getString(avatarUrlCol);
                String tmpOperatorName = cursor.isNull(operatorNameCol) ? null : cursor.getString(operatorNameCol);
                operatorTextMessageEntity = new OperatorTextMessageEntity(tmpUserKey, tmpId, tmpDialogId, tmpSlaveId, tmpText, tmpSendAt, tmpIsNew, tmpStatus2, tmpOperatorId, tmpAvatarUrl, tmpOperatorName);
            }
            return operatorTextMessageEntity;
        } finally {
            // Runs on every path, so a failed column lookup or parse still frees the cursor and
            // the query.
            cursor.close();
            this.query.release();
        }
    }
}
