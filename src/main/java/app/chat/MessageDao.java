/*
 * Room data-access object for dialog rows: last reads the newest dialog of a user and slave, and
 * insertDialog stores one dialog. Both go through CoroutinesRoom.execute, so they suspend the
 * calling coroutine instead of blocking it. The constructor builds the insert, update and delete
 * helpers on the shared database.
 */
package app.chat;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import android.database.Cursor;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MessageDao implements ChatEvent, ChatDialogDao {
    public final RoomDatabase database;
    public final DialogInsertAdapter clientFileDao;

    public final DialogUpdateAdapter buttonsDao;

    public final DeleteDialogStatement botMessageDao;
    public MessageDao(RoomDatabase database) {
        this.database = database;
        clientFileDao = new DialogInsertAdapter(database);
        buttonsDao = new DialogUpdateAdapter(database);

        new CloseDialogQuery(database);
        new CloseDialogQuery2(database);

        botMessageDao = new DeleteDialogStatement(database);
    }

    @Override
    public final Object last(String userKey, String slaveId, Continuation continuation) {
        // Sorting by start_at descending with LIMIT 1 picks the dialog that started last. If two
        // dialogs share that start_at, SQLite does not fix which of them is returned.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM dialog WHERE user_key = ? AND slave_id = ? ORDER BY start_at DESC LIMIT 1", 2);
        statement.bindString(1, userKey);
        statement.bindString(2, slaveId);
        // The false flag runs the read outside a transaction, and the signal lets the query stop
        // when the coroutine is cancelled.
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), () -> {
            Cursor cursor = DBUtil.query(database, statement, false, null);
            try {
                // When no dialog matches, the result is null; the finally still closes the cursor
                // and releases the statement.
                if (!cursor.moveToFirst()) {
                    return null;
                }
                int name = cursor.getColumnIndexOrThrow("name");
                int photoUrl = cursor.getColumnIndexOrThrow("photo_url");
                // Each column is looked up by name, and a missing one makes getColumnIndexOrThrow
                // throw IllegalArgumentException. The operator is null only when both name and
                // photo_url are NULL; if just one is set, an OperatorEntity is built with the
                // other field null.
                return new DialogEntity(
                        cursor.getString(cursor.getColumnIndexOrThrow("user_key")),
                        cursor.getString(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("slave_id")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("start_at")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("is_closed")) != 0,
                        cursor.getInt(cursor.getColumnIndexOrThrow("is_valuated")) != 0,
                        cursor.isNull(name) && cursor.isNull(photoUrl) ? null
                                : new OperatorEntity(cursor.isNull(name) ? null : cursor.getString(name), cursor.isNull(photoUrl) ? null : cursor.getString(photoUrl)));
            } finally {
                cursor.close();
                // The statement is released inside the block, so each call to last acquires its
                // own query.
                statement.release();
            }
        }, continuation);
    }

    @Override
    public final Object insertDialog(DialogEntity dialog, Continuation continuation) {
        // The true flag makes Room run the insert inside a transaction.
        return CoroutinesRoom.execute(database, true, () -> {
            clientFileDao.insert(dialog);
            return Unit.INSTANCE;
        }, continuation);
    }
}
