/*
 * Runs a prepared Room query on the repository's database and maps every row to a ButtonEntity,
 * returning them as a list in cursor order. Column positions are looked up by name once before the
 * loop, so the query must select all nine named columns, in any order. The cursor is closed
 * whether mapping succeeds or throws, while the query object is released only when this callable
 * is finalized.
 */
package app.chat;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class QueryMessagesCall implements Callable {
    public final MessageRepository database;
    public final RoomSQLiteQuery query;

    public QueryMessagesCall(MessageRepository database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        // false means the read opens no transaction, and the null signal means it cannot be
        // cancelled through Room.
        Cursor _cursor = DBUtil.query(this.database.database, this.query, false, null);
        ArrayList _result;

        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent,
            // before any row is read.
            int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            int _cursorIndexOfUserKey = CursorUtil.getColumnIndexOrThrow(_cursor, "user_key");
            int _cursorIndexOfPayloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "payload_id");
            int _cursorIndexOfSlaveId = CursorUtil.getColumnIndexOrThrow(_cursor, "slave_id");
            int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_id");
            int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            int _cursorIndexOfSendAt = CursorUtil.getColumnIndexOrThrow(_cursor, "send_at");
            int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
            // Presizing to the row count means adding the rows never grows the list; an empty
            // result yields an empty list, not null.
            _result = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                int _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
                String _tmpUserKey = _cursor.getString(_cursorIndexOfUserKey);
                String _tmpPayloadId = _cursor.getString(_cursorIndexOfPayloadId);
                String _tmpSlaveId = _cursor.getString(_cursorIndexOfSlaveId);
                String _tmpDialogId;
                // dialog_id and link are the only columns checked for NULL; the other columns are
                // read as given.
                if (_cursor.isNull(_cursorIndexOfDialogId)) {
                    _tmpDialogId = null;
                } else {
                    _tmpDialogId = _cursor.getString(_cursorIndexOfDialogId);
                }

                String _tmpText = _cursor.getString(_cursorIndexOfText);
                String _tmpLink;
                if (_cursor.isNull(_cursorIndexOfLink)) {
                    _tmpLink = null;
                } else {
                    _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }

                long _tmpSendAt = _cursor.getLong(_cursorIndexOfSendAt);
                // Any nonzero integer reads as true, so stored values 1 and 2 both give true and
                // only 0 gives false.
                boolean _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew) != 0;
                _result.add(new ButtonEntity(_tmpIndex,
                        _tmpUserKey,
                        _tmpPayloadId,
                        _tmpSlaveId,
                        _tmpDialogId,
                        _tmpText,
                        _tmpLink,
                        _tmpSendAt,
                        _tmpIsNew));
            }
        } finally {
            // Closing here frees the cursor even if reading a row throws; the exception still
            // leaves call.
            _cursor.close();
        }

        return _result;
    }

    @Override
    public final void finalize() {
        // Returns the query to Room's shared pool; this runs only when the garbage collector
        // finalizes this callable.
        this.query.release();
    }
}
