/*
 * Stores error events for the error_events table through Room. Each row holds a converter-encoded
 * blob, an id, an attempt counter and an is_sending flag. The constructor prepares the insert and
 * update adapters and the shared SQL statements. Each suspend method runs one of them in a
 * Callable through CoroutinesRoom and resumes the Continuation with the result. Writes open their
 * own transaction, and reads bind a pooled query that is released once the cursor closes, except
 * observeCount, whose query lives with its flow. insertWithLimit runs the interface's default
 * logic inside one Room transaction.
 */
package app.analytics.dao;

import converter.EventConverter;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.emitter2.ErrorEventEntity;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class ErrorEventDaoImpl implements ErrorEventDao {

    /**
     * Used by both adapters and both readers so encoding and decoding stay in step. A null blob
     * from toBytes becomes SQL NULL, and a NULL column returns to fromBytes as null.
     */
    private final EventConverter converter = new EventConverter();
    private final RoomDatabase database;
    private final SharedSQLiteStatement deleteAllQuery;
    private final SharedSQLiteStatement deleteByIdQuery;
    /**
     * Deletes only the row with the lowest id and backs deleteExpired.
     */
    private final SharedSQLiteStatement deleteOldestQuery;
    private final EntityInsertionAdapter<ErrorEventEntity> insertionAdapter;
    /**
     * Clears is_sending on every row that has it set, so those rows are again seen by getAll and
     * observeCount.
     */
    private final SharedSQLiteStatement resetSendingQuery;
    private final EntityDeletionOrUpdateAdapter<ErrorEventEntity> updateAdapter;

    public ErrorEventDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ErrorEventEntity>(database) {
            @Override
            public String createQuery() {
                // An id of 0 becomes NULL through nullif, so the database assigns a new id. A
                // non-zero id lets OR REPLACE overwrite the row holding it. Example: id 0 may come
                // back as id 12 from insertAndReturnId, while id 3 replaces row 3.
                return "INSERT OR REPLACE INTO `error_events` (`event`,`id`,`attempt_number`,`is_sending`) VALUES (?,nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ErrorEventEntity value) {
                // Bound in the INSERT column order: event blob or NULL, id, attempt_number, and
                // is_sending as 1 or 0.
                byte[] bytesEvent = ErrorEventDaoImpl.this.converter.toBytes(value.getEvent());
                if (bytesEvent == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindBlob(1, bytesEvent);
                }
                statement.bindLong(2, value.getEventId());
                statement.bindLong(3, value.getAttemptNumber());
                statement.bindLong(4, value.isSending() ? 1 : 0);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ErrorEventEntity>(database) {
            @Override
            public String createQuery() {
                // The id appears as both the new value and the WHERE key, so it never changes. The
                // row's event, attempt count and flag are rewritten, and an id with no row changes
                // nothing.
                return "UPDATE OR REPLACE `error_events` SET `event` = ?,`id` = ?,`attempt_number` = ?,`is_sending` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ErrorEventEntity value) {
                byte[] bytesEvent = ErrorEventDaoImpl.this.converter.toBytes(value.getEvent());
                if (bytesEvent == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindBlob(1, bytesEvent);
                }
                statement.bindLong(2, value.getEventId());
                statement.bindLong(3, value.getAttemptNumber());
                statement.bindLong(4, value.isSending() ? 1 : 0);
                statement.bindLong(5, value.getEventId());
            }
        };
        this.resetSendingQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE error_events SET is_sending = 0 WHERE is_sending = 1";
            }
        };
        this.deleteOldestQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // When the table is empty, MIN(id) is NULL and no row is deleted.
                return "DELETE FROM error_events WHERE id = (SELECT MIN(id) FROM error_events)";
            }
        };
        this.deleteByIdQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM error_events WHERE id =?";
            }
        };
        this.deleteAllQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM error_events";
            }
        };
    }

    /**
     * Empty because the converter is created directly in this class instead of being supplied by
     * Room.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Delegates to the interface's default insertWithLimit through Kotlin's DefaultImpls, not to
     * this class's override, which would recurse. It receives the continuation from inside the
     * transaction that insertWithLimit opened.
     */
    private Object saveAttemptInternal(ErrorEventEntity errorEventEntity, int limit, Continuation continuation) {
        return ErrorEventDao.DefaultImpls.insertWithLimit(this, errorEventEntity, limit, continuation);
    }

    @Override
    public Object insert(final ErrorEventEntity errorEventEntity, Continuation<? super Long> continuation) {
        // true runs the Callable as a transaction on Room's transaction dispatcher, or inline when
        // the caller is already inside one.
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // Without setTransactionSuccessful before endTransaction, or when the adapter
                // throws, the insert is rolled back.
                ErrorEventDaoImpl.this.database.beginTransaction();
                try {
                    // Returns the id SQLite reports for the new row; for an input id of 0 this is
                    // the assigned id.
                    long insertedId = ErrorEventDaoImpl.this.insertionAdapter.insertAndReturnId(errorEventEntity);
                    ErrorEventDaoImpl.this.database.setTransactionSuccessful();
                    return insertedId;
                } finally {
                    ErrorEventDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final ErrorEventEntity errorEventEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                ErrorEventDaoImpl.this.database.beginTransaction();
                try {
                    // Updates the single row whose id matches the entity; no match means no change
                    // and no error.
                    ErrorEventDaoImpl.this.updateAdapter.handle(errorEventEntity);
                    ErrorEventDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ErrorEventDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteById(final long id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquired and bound before the transaction and released in finally after it ends,
                // so the shared statement returns to the pool even on failure.
                SupportSQLiteStatement stmt = ErrorEventDaoImpl.this.deleteByIdQuery.acquire();
                stmt.bindLong(1, id);
                ErrorEventDaoImpl.this.database.beginTransaction();
                try {
                    // A missing id deletes zero rows without error.
                    stmt.executeUpdateDelete();
                    ErrorEventDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ErrorEventDaoImpl.this.database.endTransaction();
                    ErrorEventDaoImpl.this.deleteByIdQuery.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement stmt = ErrorEventDaoImpl.this.resetSendingQuery.acquire();
                ErrorEventDaoImpl.this.database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    ErrorEventDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ErrorEventDaoImpl.this.database.endTransaction();
                    ErrorEventDaoImpl.this.resetSendingQuery.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteExpired(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement stmt = ErrorEventDaoImpl.this.deleteOldestQuery.acquire();
                ErrorEventDaoImpl.this.database.beginTransaction();
                try {
                    // Deletes at most one row per call, the one with the smallest id.
                    stmt.executeUpdateDelete();
                    ErrorEventDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ErrorEventDaoImpl.this.database.endTransaction();
                    ErrorEventDaoImpl.this.deleteOldestQuery.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<ErrorEventEntity>> continuation) {
        // Has no LIMIT, so every row with is_sending = 0 is returned, in ascending id order.
        // Example: with such rows 2, 7 and 9 the list is 2, 7, 9; with none it is empty.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM error_events WHERE is_sending = 0 ORDER BY id ASC", 0);
        // false makes this a plain read on Room's query dispatcher, outside any transaction.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<List<ErrorEventEntity>>() {
            @Override
            public List<ErrorEventEntity> call() throws Exception {
                Cursor c = DBUtil.query(ErrorEventDaoImpl.this.database, query, false, (CancellationSignal) null);
                try {
                    // Looking columns up by name keeps the reads independent of SELECT * order,
                    // and a missing column throws.
                    int eventIndex = CursorUtil.getColumnIndexOrThrow(c, "event");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int attemptIndex = CursorUtil.getColumnIndexOrThrow(c, "attempt_number");
                    int isSendingIndex = CursorUtil.getColumnIndexOrThrow(c, "is_sending");
                    List<ErrorEventEntity> result = new ArrayList<>(c.getCount());
                    while (c.moveToNext()) {
                        // NULL event columns reach fromBytes as null, and any non-zero is_sending
                        // value reads as true.
                        ErrorEventEntity item = new ErrorEventEntity(ErrorEventDaoImpl.this.converter.fromBytes(c.isNull(eventIndex) ? null : c.getBlob(eventIndex)), c.getLong(idIndex), c.getLong(attemptIndex), c.getInt(isSendingIndex) != 0);
                        result.add(item);
                    }
                    return result;
                } finally {
                    c.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getById(final long id, Continuation<? super ErrorEventEntity> continuation) {
        // The id is bound before the Callable runs, and the query is released in its finally after
        // the cursor closes.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM error_events WHERE id =?", 1);
        query.bindLong(1, id);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<ErrorEventEntity>() {
            @Override
            public ErrorEventEntity call() throws Exception {
                ErrorEventEntity errorEventEntity = null;
                Cursor c = DBUtil.query(ErrorEventDaoImpl.this.database, query, false, (CancellationSignal) null);
                try {
                    int eventIndex = CursorUtil.getColumnIndexOrThrow(c, "event");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int attemptIndex = CursorUtil.getColumnIndexOrThrow(c, "attempt_number");
                    int isSendingIndex = CursorUtil.getColumnIndexOrThrow(c, "is_sending");
                    // Only the first row is read; with no row for the id, the result stays null.
                    if (c.moveToFirst()) {
                        errorEventEntity = new ErrorEventEntity(ErrorEventDaoImpl.this.converter.fromBytes(c.isNull(eventIndex) ? null : c.getBlob(eventIndex)), c.getLong(idIndex), c.getLong(attemptIndex), c.getInt(isSendingIndex) != 0);
                    }
                    return errorEventEntity;
                } finally {
                    c.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object count(Continuation<? super Integer> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM error_events", 0);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Cursor c = DBUtil.query(ErrorEventDaoImpl.this.database, query, false, (CancellationSignal) null);
                try {
                    // Counts all rows, whether or not is_sending is set, in contrast with
                    // observeCount.
                    return c.moveToFirst() && !c.isNull(0) ? Integer.valueOf(c.getInt(0)) : null;
                } finally {
                    c.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<Integer> observeCount() {
        // Counts only rows with is_sending = 0. The flow re-runs after Room invalidates
        // error_events, so writes through Room produce an updated count.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM error_events WHERE is_sending = 0", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"error_events"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Cursor c = DBUtil.query(ErrorEventDaoImpl.this.database, query, false, (CancellationSignal) null);
                try {
                    return c.moveToFirst() && !c.isNull(0) ? Integer.valueOf(c.getInt(0)) : null;
                } finally {
                    c.close();
                }
            }

            // The query stays bound for the flow's lifetime and is released with it.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Object insertWithLimit(final ErrorEventEntity errorEventEntity, final int limit, Continuation<? super Long> continuation) {
        // Wraps the whole default implementation in one Room transaction, so its reads and writes
        // commit or roll back as a unit; its result is resumed through the outer continuation.
        return RoomDatabaseKt.withTransaction(this.database, transactionContinuation -> saveAttemptInternal(errorEventEntity, limit, transactionContinuation), continuation);
    }
}
