/*
 * Runs a prepared query and maps at most the first row to a CommonMessageEntity, returning null
 * when the result is empty. Five columns are looked up by name before any row is read. The cursor
 * is closed and the query released in the same finally, so both happen on every call, whether it
 * returns or throws.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class PendingMessageLoader implements Callable {

    public final OperatorTypeStore dao;

    public final RoomSQLiteQuery query;

    public PendingMessageLoader(OperatorTypeStore dao, RoomSQLiteQuery u_2) {
        this.dao = dao;
        this.query = u_2;
    }

    @Override
    public final Object call() {
        RoomDatabase __db;
        String userKey;
        String _tmpSlaveId;
        Cursor _cursorIndexOfUserKey;
        __db = this.dao.database;
        RoomSQLiteQuery __statement = this.query;

        // Despite its name, this variable is the cursor itself; the column index for user_key is
        // the variable whose name ends in 2.
        _cursorIndexOfUserKey = DBUtil.query(__db, __statement, false, null);
        try {
            int _cursorIndexOfUserKey2 = CursorUtil.getColumnIndexOrThrow(_cursorIndexOfUserKey, "user_key");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursorIndexOfUserKey, "id");
            int _cursorIndexOfSlaveId = CursorUtil.getColumnIndexOrThrow(_cursorIndexOfUserKey, "slave_id");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursorIndexOfUserKey, "message_type");
            int _cursorIndexOfSendAt = CursorUtil.getColumnIndexOrThrow(_cursorIndexOfUserKey, "send_at");
            // This stays null when moveToFirst finds no row. Rows after the first are never read.
            CommonMessageEntity _result = null;
            if (_cursorIndexOfUserKey.moveToFirst()) {
                userKey = _cursorIndexOfUserKey.getString(_cursorIndexOfUserKey2);

                // Here slaveId holds the id column and _tmpSlaveId holds slave_id. They reach the
                // constructor in the order user key, id, slave_id.
                String slaveId = _cursorIndexOfUserKey.getString(_cursorIndexOfId);
                _tmpSlaveId = _cursorIndexOfUserKey.getString(_cursorIndexOfSlaveId);
                String msgtype = _cursorIndexOfUserKey.getString(_cursorIndexOfType);
                // getClass only makes a null dao fail before the static parser runs.
                this.dao.getClass();

                // The stored message_type text becomes a MessageKind through the store's
                // parser.
                MessageKind _tmpOperatorType = OperatorTypeStore.parseOperatorType(msgtype);

                // send_at is read as a long with no null check.
                long sendAt = _cursorIndexOfUserKey.getLong(_cursorIndexOfSendAt);
                CommonMessageEntity _result2 = new CommonMessageEntity(userKey, slaveId, _tmpSlaveId, _tmpOperatorType, sendAt);

                _result = _result2;
            }

            return _result;

        } finally {
            _cursorIndexOfUserKey.close();
            // Released together with the cursor, so the query cannot be used again after call
            // finishes.
            query.release();
        }
    }
}
