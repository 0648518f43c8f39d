/*
 * Stores and observes emitter settings in the emitter_config table. updateConfig writes the entity
 * inside a transaction through an INSERT OR REPLACE adapter. getConfig returns a Room flow that
 * rereads the table after writes to it. The idle timeout is stored as text through
 * FlushTimeoutConverter, and the other settings are stored as integers.
 */
package app.analytics.dao;

import converter.FlushTimeoutConverter;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.emitter2.EmitterConfigurationEntity;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class EmitterConfigDaoImpl implements AnalyticsConfigStore {

    /**
     * Converts the idle timeout to and from its text column. A null result is stored as NULL, and
     * a NULL column is passed back to fromDatabaseValue as null.
     */
    private final FlushTimeoutConverter converter = new FlushTimeoutConverter();
    private final RoomDatabase database;
    private final EntityInsertionAdapter<EmitterConfigurationEntity> insertionAdapter;

    public EmitterConfigDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<EmitterConfigurationEntity>(database) {
            @Override
            public String createQuery() {
                // If the new row clashes with a stored one on a unique or primary key, SQLite
                // deletes the stored row before inserting, so a duplicate never makes the call
                // fail. The id is bound as given, with no nullif, so 0 is stored as 0.
                return "INSERT OR REPLACE INTO `emitter_config` (`id`,`idleTimeout`,`sendRetryTimeout`,`sendRetryTimeoutMax`,`eventStorageLimit`,`errorsStorageLimit`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EmitterConfigurationEntity value) {
                // Bind order follows the column list: id, idleTimeout, sendRetryTimeout,
                // sendRetryTimeoutMax, eventStorageLimit, errorsStorageLimit.
                statement.bindLong(1, value.getId());
                String idleTimeoutValue = EmitterConfigDaoImpl.this.converter.toDatabaseValue(value.getIdleTimeout());
                if (idleTimeoutValue == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, idleTimeoutValue);
                }
                statement.bindLong(3, value.getSendRetryTimeout());
                statement.bindLong(4, value.getSendRetryTimeoutMax());
                statement.bindLong(5, value.getEventStorageLimit());
                statement.bindLong(6, value.getErrorsStorageLimit());
            }
        };
    }

    /**
     * No Room-supplied converters are listed, because FlushTimeoutConverter is created directly in
     * its field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object updateConfig(final EmitterConfigurationEntity emitterConfigurationEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The insert commits only if setTransactionSuccessful runs before endTransaction
                // in finally; if the adapter throws, the write is rolled back.
                EmitterConfigDaoImpl.this.database.beginTransaction();
                try {
                    EmitterConfigDaoImpl.this.insertionAdapter.insert(emitterConfigurationEntity);
                    EmitterConfigDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    EmitterConfigDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<EmitterConfigurationEntity> getConfig() {
        // LIMIT 1 with no ORDER BY yields whichever row SQLite returns first. On an empty table
        // the Callable returns null and the flow emits null. The same bound query is reused each
        // time Room re-runs the Callable after a write to emitter_config.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM emitter_config LIMIT 1", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"emitter_config"}, new Callable<EmitterConfigurationEntity>() {
            @Override
            public EmitterConfigurationEntity call() throws Exception {
                EmitterConfigurationEntity emitterConfigurationEntity = null;
                Cursor c = DBUtil.query(EmitterConfigDaoImpl.this.database, query, false, (CancellationSignal) null);
                try {
                    // Indexes are resolved by column name, so the constructor call below does not
                    // depend on the table's column order; a missing column throws.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int idleTimeoutIndex = CursorUtil.getColumnIndexOrThrow(c, "idleTimeout");
                    int sendRetryTimeoutIndex = CursorUtil.getColumnIndexOrThrow(c, "sendRetryTimeout");
                    int sendRetryTimeoutMaxIndex = CursorUtil.getColumnIndexOrThrow(c, "sendRetryTimeoutMax");
                    int eventStorageLimitIndex = CursorUtil.getColumnIndexOrThrow(c, "eventStorageLimit");
                    int errorsStorageLimitIndex = CursorUtil.getColumnIndexOrThrow(c, "errorsStorageLimit");
                    if (c.moveToFirst()) {
                        // The idle timeout is decoded through the converter, with NULL passed as
                        // null; the two storage limits are read back as ints.
                        emitterConfigurationEntity = new EmitterConfigurationEntity(c.getLong(idIndex), EmitterConfigDaoImpl.this.converter.fromDatabaseValue(c.isNull(idleTimeoutIndex) ? null : c.getString(idleTimeoutIndex)), c.getLong(sendRetryTimeoutIndex), c.getLong(sendRetryTimeoutMaxIndex), c.getInt(eventStorageLimitIndex), c.getInt(errorsStorageLimitIndex));
                    }
                    return emitterConfigurationEntity;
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
}
