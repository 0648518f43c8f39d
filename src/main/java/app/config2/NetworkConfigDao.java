package app.config2;

import O9.g_2;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;

import app.emitter3.BatchSize;

import converters.ConfigConverter;

import f2.j_2;
import f2.r_2;
import f2.u_2;

import j2.k_2;

import k8.b_2;

import kotlin.Unit;

import network.NetworkConfigurationEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class NetworkConfigDao implements NetworkConfigRepository {
    private final ConfigConverter converter = new ConfigConverter();
    private final r_2 database;
    private final j_2<NetworkConfigurationEntity> insertAdapter;

    public NetworkConfigDao(final r_2 database) {
        this.database = database;
        insertAdapter = new j_2<NetworkConfigurationEntity>(database) {
            @Override
            public String e() {
                // Placeholder order fixes the bind indexes 1 to 7 used in i(); keep both in step
                // when adding columns.
                return "INSERT OR REPLACE INTO `network_config` (`id`,`endPoint`,`flowId`,`batchSize`,`minErrorsInCache`,`countRequest`,`networkTrafficEnabled`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void i(final k_2 statement, final NetworkConfigurationEntity entity) {
                statement.W0(1, entity.getId());
                if (entity.getEndPoint() == null) {
                    statement.n1(2);
                } else {
                    statement.bindString(2, entity.getEndPoint());
                }
                if (entity.getFlowId() == null) {
                    statement.n1(3);
                } else {
                    statement.bindString(3, entity.getFlowId());
                }
                // The batch size is stored as the converter's string; a null result leaves column
                // 4 on the null branch.
                final String batchSizeJson = converter.batchSizeToString(entity.getBatchSize());
                if (batchSizeJson == null) {
                    statement.n1(4);
                } else {
                    statement.bindString(4, batchSizeJson);
                }
                statement.W0(5, entity.getMinErrorsInCache());
                statement.W0(6, entity.getCountRequest());
                // Stored as 1 or 0 and read back as true for any non-zero value.
                statement.W0(7, entity.isNetworkTrafficEnabled() ? 1L : 0L);
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public g_2<NetworkConfigurationEntity> getConfigFlow() {
        // Only the first returned row is read, so the flow carries one configuration or null.
        final u_2 query = u_2.a("SELECT * FROM network_config LIMIT 1", 0);
        // The flow is tied to the network_config table and re-runs this query after writes to it.
        return CoroutinesRoom.createFlow(database, false, new String[]{"network_config"}, new Callable<NetworkConfigurationEntity>() {
            @Override
            public NetworkConfigurationEntity call() throws Exception {
                final Cursor cursor = h2.b_2.c(database, query, false, null);
                try {
                    final int idIndex = h2.a_2.d(cursor, "id");
                    final int endPointIndex = h2.a_2.d(cursor, "endPoint");
                    final int flowIdIndex = h2.a_2.d(cursor, "flowId");
                    final int batchSizeIndex = h2.a_2.d(cursor, "batchSize");
                    final int minErrorsIndex = h2.a_2.d(cursor, "minErrorsInCache");
                    final int countRequestIndex = h2.a_2.d(cursor, "countRequest");
                    final int networkTrafficEnabledIndex = h2.a_2.d(cursor, "networkTrafficEnabled");
                    // Stays null when the table is empty, and that null is what the flow emits.
                    NetworkConfigurationEntity result = null;
                    if (cursor.moveToFirst()) {
                        final long id = cursor.getLong(idIndex);
                        final String endPoint = cursor.isNull(endPointIndex) ? null : cursor.getString(endPointIndex);
                        final String flowId = cursor.isNull(flowIdIndex) ? null : cursor.getString(flowIdIndex);
                        final String batchSizeJson = cursor.isNull(batchSizeIndex) ? null : cursor.getString(batchSizeIndex);
                        final BatchSize batchSize = converter.stringToBatchSize(batchSizeJson);
                        final int minErrorsInCache = cursor.getInt(minErrorsIndex);
                        final int countRequest = cursor.getInt(countRequestIndex);
                        final boolean networkTrafficEnabled = cursor.getInt(networkTrafficEnabledIndex) != 0;
                        result = new NetworkConfigurationEntity(id, endPoint, flowId, batchSize, minErrorsInCache, countRequest, networkTrafficEnabled);
                    }
                    return result;
                } finally {
                    // Closed in finally so a failure while reading columns still releases the
                    // cursor.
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
    public Object updateConfig(final NetworkConfigurationEntity config, final b_2<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // r() runs before the insert. R() is reached only if k(config) returns normally.
                // v() runs in finally on every path.
                NetworkConfigDao.this.database.r();
                try {
                    NetworkConfigDao.this.insertAdapter.k(config);
                    NetworkConfigDao.this.database.R();
                    return Unit.INSTANCE;
                } finally {
                    NetworkConfigDao.this.database.v();
                }
            }
        }, continuation);
    }
}
