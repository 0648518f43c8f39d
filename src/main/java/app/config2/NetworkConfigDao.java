/*
 * Stores one network configuration in the network_config table through Room and publishes it as a
 * Flow. updateConfig hands the entity to the insertion adapter, whose INSERT OR REPLACE statement
 * is filled by bind, inside a transaction run from a coroutine. observeConfig wraps a LIMIT 1
 * query in a Flow that re-runs whenever Room reports a change to that table and maps the first row
 * back to an entity. One ConfigConverter field turns the batch size into a string on write and
 * back on read.
 */
package app.config2;

import kotlinx.coroutines.flow.Flow;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;

import app.emitter3.BatchSize;

import converters.ConfigConverter;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import network.NetworkConfigurationEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class NetworkConfigDao implements ConfigRepository {
    private final ConfigConverter converter = new ConfigConverter();
    private final RoomDatabase database;
    /**
     * Created once in the constructor and reused by every updateConfig call; Room prepares the SQL
     * from createQuery and fills it through bind.
     */
    private final EntityInsertionAdapter<NetworkConfigurationEntity> insertAdapter;

    public NetworkConfigDao(final RoomDatabase database) {
        this.database = database;
        insertAdapter = new EntityInsertionAdapter<NetworkConfigurationEntity>(database) {
            @Override
            public String createQuery() {
                // Placeholder order fixes the bind indexes 1 to 7 used in bind(); keep both in step
                // when adding columns.
                return "INSERT OR REPLACE INTO `network_config` (`id`,`endPoint`,`flowId`,`batchSize`,`minErrorsInCache`,`countRequest`,`networkTrafficEnabled`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final NetworkConfigurationEntity entity) {
                statement.bindLong(1, entity.getId());
                // Nullable text goes through bindNull so the column receives SQL NULL, which the
                // isNull checks in observeConfig read back as null.
                if (entity.getEndPoint() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getEndPoint());
                }
                if (entity.getFlowId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFlowId());
                }
                // Batch size is stored as the converter's string; if the converter returns null,
                // column 4 is stored as NULL.
                final String batchSizeJson = converter.batchSizeToString(entity.getBatchSize());
                if (batchSizeJson == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, batchSizeJson);
                }
                statement.bindLong(5, entity.getMinErrorsInCache());
                statement.bindLong(6, entity.getCountRequest());
                // SQLite has no boolean type, so the flag is stored as 1 or 0; observeConfig reads
                // any nonzero value as true.
                statement.bindLong(7, entity.getNetworkTrafficEnabled() ? 1L : 0L);
            }
        };
    }

    /**
     * Returns an empty list, so no converter classes are reported as required; ConfigConverter is
     * created directly as a field instead.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Flow<NetworkConfigurationEntity> observeConfig() {
        // Acquired once per observeConfig call with zero bind arguments and reused by every re-run
        // of the callable below.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM network_config LIMIT 1", 0);
        // false means the read is not wrapped in a transaction; the table array names
        // network_config as the table whose changes trigger a new emission.
        return CoroutinesRoom.createFlow(database, false, new String[]{"network_config"}, new Callable<NetworkConfigurationEntity>() {
            @Override
            public NetworkConfigurationEntity call() throws Exception {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Indexes are found by name, so the mapping does not depend on the column
                    // order of SELECT *; a missing column throws instead of reading a wrong one.
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int endPointIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endPoint");
                    final int flowIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flowId");
                    final int batchSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "batchSize");
                    final int minErrorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "minErrorsInCache");
                    final int countRequestIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countRequest");
                    final int networkTrafficEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "networkTrafficEnabled");
                    // Stays null when the table is empty, so the flow then emits null instead of
                    // an entity.
                    NetworkConfigurationEntity result = null;
                    if (cursor.moveToFirst()) {
                        final long id = cursor.getLong(idIndex);
                        final String endPoint = cursor.isNull(endPointIndex) ? null : cursor.getString(endPointIndex);
                        final String flowId = cursor.isNull(flowIdIndex) ? null : cursor.getString(flowIdIndex);
                        // A NULL batchSize column reaches the converter as null, and whatever it
                        // returns for null becomes the entity's batch size.
                        final String batchSizeJson = cursor.isNull(batchSizeIndex) ? null : cursor.getString(batchSizeIndex);
                        final BatchSize batchSize = converter.stringToBatchSize(batchSizeJson);
                        final int minErrorsInCache = cursor.getInt(minErrorsIndex);
                        final int countRequest = cursor.getInt(countRequestIndex);
                        // Any nonzero integer counts as enabled, e.g. a stored 1 gives true and 0
                        // gives false.
                        final boolean networkTrafficEnabled = cursor.getInt(networkTrafficEnabledIndex) != 0;
                        result = new NetworkConfigurationEntity(id, endPoint, flowId, batchSize, minErrorsInCache, countRequest, networkTrafficEnabled);
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            // Returns the pooled query once this callable is garbage-collected.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Object updateConfig(final NetworkConfigurationEntity config, final Continuation<? super Unit> continuation) {
        // The Continuation parameter and Object return are how a Kotlin suspend function looks
        // from Java; the caller resumes with Unit once the write finishes, or with the exception
        // if it fails.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The transaction begins before the insert, is marked successful only if the insert
                // returns normally, and ends in finally on every path.
                NetworkConfigDao.this.database.beginTransaction();
                try {
                    // Because the statement is INSERT OR REPLACE, a conflicting existing row is
                    // replaced instead of making the insert fail.
                    NetworkConfigDao.this.insertAdapter.insert(config);
                    NetworkConfigDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NetworkConfigDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
