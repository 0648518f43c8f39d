/*
 * Stores events for the common_events table through Room, each as a converter-encoded blob with an
 * id, an attempt counter and an is_sending flag. The constructor builds the insert and update
 * adapters and the reusable SQL statements once. Each suspend method then wraps one of them in a
 * Callable, which CoroutinesRoom runs off the calling thread before resuming the given
 * Continuation with the result. Writes open their own transaction, and one-shot reads bind a
 * pooled RoomSQLiteQuery that is released after its cursor closes. observeCount instead keeps its
 * query for a Flow that re-runs after changes to the table, and insertEventWithLimit runs the
 * interface's default logic inside one Room transaction.
 */
package app.analytics.dao;

import converter.EventConverter;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.emitter2.CommonEventEntity;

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

public final class CommonEventDaoImpl implements CommonEventDao {

    /**
     * Used by the adapters and by both readers, so an event is encoded and decoded the same way on
     * every path. A null from toBytes is stored as SQL NULL, and a NULL column is handed back to
     * fromBytes as null.
     */
    private final EventConverter converter = new EventConverter();
    private final RoomDatabase database;
    private final EntityDeletionOrUpdateAdapter<CommonEventEntity> deletionAdapter;
    private final SharedSQLiteStatement deleteAllQuery;
    private final SharedSQLiteStatement deleteByIdQuery;
    /**
     * Removes the single row with the smallest id and is used by deleteExpired.
     */
    private final SharedSQLiteStatement deleteOldestQuery;
    private final EntityInsertionAdapter<CommonEventEntity> insertionAdapter;
    /**
     * Sets is_sending back to 0 on every row where it is 1, which returns those rows to the set
     * that getLatest and observeCount read.
     */
    private final SharedSQLiteStatement markNotSendingQuery;
    private final EntityDeletionOrUpdateAdapter<CommonEventEntity> updateAdapter;

    /**
     * Only builds the adapters and statements. Room compiles each one from its createQuery when it
     * is first acquired, not here.
     */
    public CommonEventDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<CommonEventEntity>(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so the database assigns the id for an entity
                // that has not been stored yet. A non-zero id lets OR REPLACE overwrite the row
                // holding that id. Example: id 0 binds NULL and the row may get id 8, which
                // insertAndReturnId reports; id 5 replaces row 5.
                return "INSERT OR REPLACE INTO `common_events` (`event`,`id`,`attempt_number`,`is_sending`) VALUES (?,nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CommonEventEntity entity) {
                // Placeholders follow the INSERT column order: event blob, id, attempt_number,
                // then is_sending as 1 or 0.
                byte[] bytesEvent = CommonEventDaoImpl.this.converter.toBytes(entity.getEvent());
                if (bytesEvent == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindBlob(1, bytesEvent);
                }
                statement.bindLong(2, entity.getEventId());
                statement.bindLong(3, entity.getAttemptNumber());
                statement.bindLong(4, entity.isSending() ? 1 : 0);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<CommonEventEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `common_events` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CommonEventEntity entity) {
                statement.bindLong(1, entity.getEventId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CommonEventEntity>(database) {
            @Override
            public String createQuery() {
                // The id is bound both as the new value and in the WHERE clause, so it stays the
                // same. The statement rewrites event, attempt_number and is_sending of the
                // matching row and changes nothing when no row has that id.
                return "UPDATE OR REPLACE `common_events` SET `event` = ?,`id` = ?,`attempt_number` = ?,`is_sending` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CommonEventEntity entity) {
                byte[] bytesEvent = CommonEventDaoImpl.this.converter.toBytes(entity.getEvent());
                if (bytesEvent == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindBlob(1, bytesEvent);
                }
                statement.bindLong(2, entity.getEventId());
                statement.bindLong(3, entity.getAttemptNumber());
                statement.bindLong(4, entity.isSending() ? 1 : 0);
                statement.bindLong(5, entity.getEventId());
            }
        };
        this.deleteByIdQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM common_events WHERE id =?";
            }
        };
        this.markNotSendingQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE common_events SET is_sending = 0 WHERE is_sending = 1";
            }
        };
        this.deleteOldestQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // MIN(id) picks the lowest id. On an empty table the subquery yields NULL, so
                // nothing is deleted.
                return "DELETE FROM common_events WHERE id = (SELECT MIN(id) FROM common_events)";
            }
        };
        this.deleteAllQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM common_events";
            }
        };
    }

    /**
     * Reports no Room-supplied converter classes, because the converter this class needs is
     * created directly in its field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Calls the interface's default body through Kotlin's DefaultImpls rather than this class's
     * override, which would call itself again. The continuation passed in is the one running
     * inside the transaction opened by insertEventWithLimit.
     */
    private Object saveAttemptInternal(CommonEventEntity commonEventEntity, int limit, Continuation continuation) {
        return CommonEventDao.DefaultImpls.insertEventWithLimit(this, commonEventEntity, limit, continuation);
    }

    @Override
    public Object insert(final CommonEventEntity commonEventEntity, Continuation<? super Long> continuation) {
        // Passing true makes Room run the Callable on its transaction dispatcher, or call it
        // directly when the caller is already in a transaction.
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // setTransactionSuccessful must run before endTransaction in finally. Otherwise,
                // or if the adapter throws, endTransaction rolls the insert back.
                CommonEventDaoImpl.this.database.beginTransaction();
                try {
                    // This is the row id SQLite reports for the insert; for an entity with id 0 it
                    // is the newly assigned id.
                    long insertedId = CommonEventDaoImpl.this.insertionAdapter.insertAndReturnId(commonEventEntity);
                    CommonEventDaoImpl.this.database.setTransactionSuccessful();
                    return insertedId;
                } finally {
                    CommonEventDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final CommonEventEntity commonEventEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                CommonEventDaoImpl.this.database.beginTransaction();
                try {
                    // handle runs the UPDATE for this one entity. An id that is not in the table
                    // changes nothing and raises no error.
                    CommonEventDaoImpl.this.updateAdapter.handle(commonEventEntity);
                    CommonEventDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CommonEventDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteById(final long id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired and bound before the transaction and released
                // in finally after endTransaction, so it is returned to the pool even when the
                // delete throws.
                SupportSQLiteStatement stmt = CommonEventDaoImpl.this.deleteByIdQuery.acquire();
                stmt.bindLong(1, id);
                CommonEventDaoImpl.this.database.beginTransaction();
                try {
                    // Deleting an id that is not present affects zero rows and does not fail.
                    stmt.executeUpdateDelete();
                    CommonEventDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CommonEventDaoImpl.this.database.endTransaction();
                    CommonEventDaoImpl.this.deleteByIdQuery.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement stmt = CommonEventDaoImpl.this.markNotSendingQuery.acquire();
                CommonEventDaoImpl.this.database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    CommonEventDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CommonEventDaoImpl.this.database.endTransaction();
                    CommonEventDaoImpl.this.markNotSendingQuery.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteExpired(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement stmt = CommonEventDaoImpl.this.deleteOldestQuery.acquire();
                CommonEventDaoImpl.this.database.beginTransaction();
                try {
                    // Removes at most one row per call, the one with the lowest id.
                    stmt.executeUpdateDelete();
                    CommonEventDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CommonEventDaoImpl.this.database.endTransaction();
                    CommonEventDaoImpl.this.deleteOldestQuery.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getLatest(final int limit, Continuation<? super List<CommonEventEntity>> continuation) {
        // The query is bound here and released in the Callable's finally, after the cursor closes.
        // Only rows with is_sending = 0 are returned, lowest ids first. Example: with limit 3 and
        // such rows 4, 5, 9 and 12, the result is 4, 5, 9. SQLite treats a negative LIMIT as no
        // limit, and 0 yields an empty list.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM common_events WHERE is_sending = 0 ORDER BY id ASC LIMIT ?", 1);
        query.bindLong(1, limit);
        // false marks a plain read, so Room runs it on its query dispatcher and not as a
        // transaction.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<List<CommonEventEntity>>() {
            @Override
            public List<CommonEventEntity> call() throws Exception {
                Cursor c = DBUtil.query(CommonEventDaoImpl.this.database, query, false, (CancellationSignal) null);
                try {
                    // Columns are looked up by name, so the column order of SELECT * does not
                    // matter; a missing column throws.
                    int eventIndex = CursorUtil.getColumnIndexOrThrow(c, "event");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int attemptIndex = CursorUtil.getColumnIndexOrThrow(c, "attempt_number");
                    int isSendingIndex = CursorUtil.getColumnIndexOrThrow(c, "is_sending");
                    List<CommonEventEntity> result = new ArrayList<>(c.getCount());
                    while (c.moveToNext()) {
                        // A NULL event column reaches fromBytes as null. is_sending is stored as
                        // an integer, and any non-zero value reads as true.
                        CommonEventEntity item = new CommonEventEntity(CommonEventDaoImpl.this.converter.fromBytes(c.isNull(eventIndex) ? null : c.getBlob(eventIndex)), c.getLong(idIndex), c.getLong(attemptIndex), c.getInt(isSendingIndex) != 0);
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
    public Object getById(final long id, Continuation<? super CommonEventEntity> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM common_events WHERE id =?", 1);
        query.bindLong(1, id);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<CommonEventEntity>() {
            @Override
            public CommonEventEntity call() throws Exception {
                CommonEventEntity commonEventEntity = null;
                Cursor c = DBUtil.query(CommonEventDaoImpl.this.database, query, false, (CancellationSignal) null);
                try {
                    int eventIndex = CursorUtil.getColumnIndexOrThrow(c, "event");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int attemptIndex = CursorUtil.getColumnIndexOrThrow(c, "attempt_number");
                    int isSendingIndex = CursorUtil.getColumnIndexOrThrow(c, "is_sending");
                    // The id filter matches at most one row. When none exists, the Callable
                    // returns the initial null.
                    if (c.moveToFirst()) {
                        commonEventEntity = new CommonEventEntity(CommonEventDaoImpl.this.converter.fromBytes(c.isNull(eventIndex) ? null : c.getBlob(eventIndex)), c.getLong(idIndex), c.getLong(attemptIndex), c.getInt(isSendingIndex) != 0);
                    }
                    return commonEventEntity;
                } finally {
                    c.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object count(Continuation<? super Integer> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM common_events", 0);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Cursor c = DBUtil.query(CommonEventDaoImpl.this.database, query, false, (CancellationSignal) null);
                try {
                    // Counts every row, including those with is_sending = 1, unlike observeCount.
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
        // Counts only rows with is_sending = 0. Room re-runs the Callable when common_events is
        // invalidated, so writes to the table through Room lead the flow to emit a fresh count.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM common_events WHERE is_sending = 0", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"common_events"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Cursor c = DBUtil.query(CommonEventDaoImpl.this.database, query, false, (CancellationSignal) null);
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
    public Object insertEventWithLimit(final CommonEventEntity commonEventEntity, final int limit, Continuation<? super Unit> continuation) {
        // withTransaction keeps one transaction open around the whole default implementation, so
        // its reads and writes through this DAO commit or roll back together instead of each
        // committing alone.
        return RoomDatabaseKt.withTransaction(this.database, transactionContinuation -> saveAttemptInternal(commonEventEntity, limit, transactionContinuation), continuation);
    }
}
