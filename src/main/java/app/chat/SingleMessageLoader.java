/*
 * Runs a prepared query and maps only its first row to a ClientTextMessageEntity, or returns null
 * when the result is empty. Eight columns are found by name, and the status text goes through
 * MessageDao4's static converter. The cursor is closed and the query released in one finally.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class SingleMessageLoader implements Callable {

    public final MessageDao4 dao;

    public final RoomSQLiteQuery query;
    
    public SingleMessageLoader(MessageDao4 messageDao4, RoomSQLiteQuery statement) {
        this.dao = messageDao4;
        this.query = statement;
    }

    @Override
    public final Object call() {
        RoomDatabase __db = this.dao.database;
        RoomSQLiteQuery _statement = this.query;

        Cursor cursor = DBUtil.query(__db, _statement, false, null);

        try {
            int cUserKey = CursorUtil.getColumnIndexOrThrow(cursor, "user_key");
            int cId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int cSlaveId = CursorUtil.getColumnIndexOrThrow(cursor, "slave_id");
            int cDialogId = CursorUtil.getColumnIndexOrThrow(cursor, "dialog_id");
            int cText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int cSendAt = CursorUtil.getColumnIndexOrThrow(cursor, "send_at");
            int cStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int cIsNew = CursorUtil.getColumnIndexOrThrow(cursor, "is_new");
            ClientTextMessageEntity resultEntity = null;

            if (cursor.moveToFirst()) {
                String _tmpUserKey = cursor.getString(cUserKey);
                String _tmpId = cursor.getString(cId);
                String _tmpSlaveId = cursor.getString(cSlaveId);
                // dialog_id and text are the nullable columns and are checked with isNull. The
                // other strings are read without a check.
                String _tmpDialogId = cursor.isNull(cDialogId) ? null : cursor.getString(cDialogId);
                String st;

                if (cursor.isNull(cText)) {
                    st = null;
                } else {
                    st = cursor.getString(cText);
                }

                String _tmpText = st;
                long _tmpSendAt = cursor.getLong(cSendAt);

                MessageStatus _tmpStatus;

                String txtSend = cursor.getString(cStatus);

                // getClass only makes a null dao fail before the static converter runs.
                this.dao.getClass();

                _tmpStatus = MessageDao4.toMessageStatus(txtSend);

                boolean _tmpIsNew;


                // Any nonzero is_new value gives true, 0 gives false.
                _tmpIsNew = cursor.getInt(cIsNew) != 0;

                // Arguments follow the constructor order: key fields, dialog ID, text, send time,
                // status, then isNew.
                resultEntity = new ClientTextMessageEntity(_tmpUserKey, _tmpId, _tmpSlaveId, _tmpDialogId, _tmpText, _tmpSendAt, _tmpStatus, _tmpIsNew);


            }

            return resultEntity;

        } finally {

            cursor.close();
            // Released even when a column lookup throws, so the query goes back to Room's pool
            // after every call.
            query.release();
        }


    }
}
