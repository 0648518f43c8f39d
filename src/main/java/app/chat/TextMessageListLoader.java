/*
 * Runs a prepared query and maps each row to an OperatorTextMessageEntity, returning them in
 * cursor order. Eleven columns are found by name before the loop, and any missing column fails the
 * call before a row is read. The cursor is closed in a finally. The query is released only in
 * finalize, not after call.
 */
package app.chat;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class TextMessageListLoader implements Callable {

    public final MessageDao2 dao;

    public final RoomSQLiteQuery query;

    public TextMessageListLoader(MessageDao2 messageDao2, RoomSQLiteQuery u_2) {
        this.dao = messageDao2;
        this.query = u_2;
    }

    @Override
    public final Object call() {
        String cDialogId;
        String cOperatorId;
        String cAvatarUrl;
        String cOperatorName;

        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        ArrayList<OperatorTextMessageEntity> _result;
        try {
            int _cursorIndexOfUserKey = CursorUtil.getColumnIndexOrThrow(cursor, "user_key");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(cursor, "dialog_id");
            int _cursorIndexOfSlaveId = CursorUtil.getColumnIndexOrThrow(cursor, "slave_id");
            int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int _cursorIndexOfSendAt = CursorUtil.getColumnIndexOrThrow(cursor, "send_at");
            int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(cursor, "is_new");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int _cursorIndexOfOperatorId = CursorUtil.getColumnIndexOrThrow(cursor, "operator_id");
            int _cursorIndexOfOperatorAvatarUrl = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_url");
            int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(cursor, "operator_name");

            // The capacity is the row count. An empty result leaves the list empty and it is still
            // returned.
            _result = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                String userKey = cursor.getString(_cursorIndexOfUserKey);
                String sId = cursor.getString(_cursorIndexOfId);

                // dialog_id is checked with isNull. text, unlike the operator columns below, is
                // read without a check.
                if (cursor.isNull(_cursorIndexOfDialogId)) {
                    cDialogId = null;
                } else {
                    cDialogId = cursor.getString(_cursorIndexOfDialogId);
                }

                String slaveId = cursor.getString(_cursorIndexOfSlaveId);
                String text = cursor.getString(_cursorIndexOfText);
                long sendAt = cursor.getLong(_cursorIndexOfSendAt);
                // is_new is stored as an integer, and any nonzero value gives true.
                boolean isNew = cursor.getInt(_cursorIndexOfIsNew) != 0;

                String statusString = cursor.getString(_cursorIndexOfStatus);

                // getClass only makes a null dao fail before MessageDao2's static converter turns
                // the status text into a MessageStatus.
                this.dao.getClass();

                MessageStatus status = MessageDao2.statusFromString(statusString);

                // operator_id, avatar_url and operator_name may each be null independently, so
                // each one is checked on its own.
                if (cursor.isNull(_cursorIndexOfOperatorId)) {
                    cOperatorId = null;
                } else {
                    cOperatorId = cursor.getString(_cursorIndexOfOperatorId);
                }

                if (cursor.isNull(_cursorIndexOfOperatorAvatarUrl)) {
                    cAvatarUrl = null;
                } else {
                    cAvatarUrl = cursor.getString(_cursorIndexOfOperatorAvatarUrl);
                }

                if (cursor.isNull(_cursorIndexOfOperatorName)) {
                    cOperatorName = null;
                } else {
                    cOperatorName = cursor.getString(_cursorIndexOfOperatorName);
                }

                // In this constructor isNew comes before status, followed by operator ID, avatar
                // URL and name.
                OperatorTextMessageEntity sMessage = new OperatorTextMessageEntity(userKey, sId, cDialogId, slaveId, text,
                        sendAt, isNew, status, cOperatorId, cAvatarUrl, cOperatorName);
                _result.add(sMessage);
            }
        } finally {

            cursor.close();
        }

        // Returned after the finally has closed the cursor. The list holds entities that were
        // already built, so closing does not affect them.
        return _result;
    }

    @Override
    public final void finalize() {
        // The query is released only when this loader is finalized.
        query.release();
    }

}
