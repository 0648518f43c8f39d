/*
 * Room data-access object for client image messages and the common message rows that go with them.
 * The constructor builds every insert, update and delete helper on the same RoomDatabase, so all
 * of them can join one transaction. Insert and update each take an image entity and a common
 * message entity. Those two methods and the delete by user key and slave id run inside
 * withTransaction and pass this DAO to TransactionRunner, which does the work. The single-message
 * lookup binds three keys and runs through CoroutinesRoom.execute. statusFromString turns stored
 * status text back into MessageStatus for the row readers.
 */
package app.chat;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

public final class ClientFileMessageDao implements ChatEntry {
    /**
     * Each helper is created once in the constructor and kept in a public field, so code that is
     * given this DAO can reach it.
     */
    public final ClientImageMessageInsertAdapter insertAdapter;
    public final CommonMessageInsertAdapter botMessageAdapter;
    public final ClientImageMessageUpdateAdapter operatorMessageAdapter;
    public final CommonMessageStatusUpdater clientMessageAdapter;
    public final MarkImageAsReadQuery updateStatusStatement;
    public final DeleteCommonMessageQuery clearStatement;
    public final DeleteClientImageMessagesStatement markReadStatement;
    public final RoomDatabase database;
    public final DeleteOrphanCommonMessagesQuery updateAdapter;
    public final ClientImageMessageQuery deleteStatement;
    public final UpdateProgressQuery deleteByKeysStatement;
    public final DeleteClientImageMessageQuery deleteAllStatement;

    public ClientFileMessageDao(RoomDatabase database) {
        this.database = database;

        insertAdapter = new ClientImageMessageInsertAdapter(this, database);
        botMessageAdapter = new CommonMessageInsertAdapter(this, database);
        operatorMessageAdapter = new ClientImageMessageUpdateAdapter(this, database);

        clientMessageAdapter = new CommonMessageStatusUpdater(this, database);

        deleteStatement = new ClientImageMessageQuery(database);
        deleteByKeysStatement = new UpdateProgressQuery(database);

        updateStatusStatement = new MarkImageAsReadQuery(database);

        clearStatement = new DeleteCommonMessageQuery(database);

        markReadStatement = new DeleteClientImageMessagesStatement(database);
        updateAdapter = new DeleteOrphanCommonMessagesQuery(database);

        deleteAllStatement = new DeleteClientImageMessageQuery(database);
        new DeleteClientImageMessageQuery2(database);
    }

    /**
     * The match is exact and case-sensitive: "DELIVERED" gives MessageStatus.DELIVERED, while
     * "delivered" or any other text throws IllegalArgumentException with the value appended to the
     * message. A null argument makes the String switch throw NullPointerException.
     */
    public static MessageStatus statusFromString(String status) {

        switch (status) {
            case "DELIVERED":
                return MessageStatus.DELIVERED;
            case "PENDING":
                return MessageStatus.PENDING;
            case "RETRYING":
                return MessageStatus.RETRYING;
            case "NOT_DELIVERED":
                return MessageStatus.NOT_DELIVERED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(status));
        }
    }

    /**
     * Delegates to TransactionRunner.saveCredentials inside one Room transaction,
     * passing the inner continuation c.
     */
    @Override
    public final Object deleteByUserKeyAndSlaveId(String key, String slaveId, Continuation continuation) {
        return androidx.room.RoomDatabaseKt.withTransaction(
                this.database,
                (c) -> TransactionRunner.INSTANCE.saveCredentials(this, key, slaveId, c),
                continuation
        );
    }

    /**
     * TransactionRunner.syncItem runs inside one transaction, so whatever it writes for the two
     * entities is committed or rolled back together.
     */
    @Override
    public final Object insertClientFile(@NonNull ClientImageMessageEntity entity, @NonNull CommonMessageEntity commonMessageEntity, @NonNull Continuation continuation) {
        return androidx.room.RoomDatabaseKt.withTransaction(
                this.database,
                (c_2) -> TransactionRunner.INSTANCE.syncItem(this, entity, commonMessageEntity, c_2),
                continuation
        );
    }

    /**
     * Same pattern as the insert: syncRequest runs in one transaction, so the writes for both
     * entities commit or roll back as a unit.
     */
    @Override
    public final Object updateClientFile(@NonNull ClientImageMessageEntity entity, @NonNull CommonMessageEntity commonMessageEntity, @NonNull Continuation continuation) {
        return androidx.room.RoomDatabaseKt.withTransaction(
                this.database,
                (c_2) -> TransactionRunner.INSTANCE.syncRequest(this, entity, commonMessageEntity, c_2),
                continuation
        );
    }

    @Override
    public final Object findImageMessage(String userKey, String id, String slaveId, Continuation continuation) {
        // The 3 passed to acquire is the number of ? placeholders, and it must match the three
        // bindings below.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM client_image_message WHERE user_key = ? AND id = ? AND slave_id = ?", 3);
        statement.bindString(1, userKey);
        statement.bindString(2, id);
        statement.bindString(3, slaveId);
        // The signal lets Room cancel the running query when the calling coroutine is cancelled.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // The false flag runs the read outside a transaction; FileMessageQuery2 receives this DAO
        // and the bound statement.
        return CoroutinesRoom.execute(database, false, signal, new FileMessageQuery2(this, statement), continuation);
    }
}
