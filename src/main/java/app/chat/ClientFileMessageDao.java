package app.chat;

import androidx.annotation.NonNull;

public final class ClientFileMessageDao implements ChatEntry {
    /**
     * Go by type, not name: for example, updateAdapter holds a DeleteOrphanCommonMessagesQuery and
     * deleteStatement holds a ClientImageMessageQuery.
     */
    public final ClientImageMessageInsertAdapter insertAdapter;
    public final CommonMessageInsertAdapter botMessageAdapter;
    public final ClientImageMessageUpdateAdapter operatorMessageAdapter;
    public final CommonMessageStatusUpdater clientMessageAdapter;
    public final MarkImageAsReadQuery updateStatusStatement;
    public final DeleteCommonMessageQuery clearStatement;
    public final DeleteClientImageMessagesStatement markReadStatement;
    public final f2.r_2 database;
    public final DeleteOrphanCommonMessagesQuery updateAdapter;
    public final ClientImageMessageQuery deleteStatement;
    public final UpdateProgressQuery deleteByKeysStatement;

    /**
     * database is set before the adapters, each of which is built with the same database.
     */
    public ClientFileMessageDao(f2.r_2 database) {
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

        new DeleteClientImageMessageQuery(database);
        new DeleteClientImageMessageQuery2(database);
    }

    /**
     * Exact, case-sensitive match on the four stored strings; any other text throws
     * IllegalArgumentException, and null throws NullPointerException from the string switch.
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
     * Delegates to ClientFileMessageTransactions.deleteMessages through androidx.room.f_2.d,
     * passing the inner continuation c.
     */
    public final Object deleteByUserKeyAndSlaveId(String key, String slaveId, k8.b_2 continuation) {
        return androidx.room.f_2.d(
                this.database,
                (c) -> ClientFileMessageTransactions.deleteMessages(this, key, slaveId, c),
                continuation
        );
    }

    /**
     * insertClientFile and updateClientFile take the same pair of entities but call syncItem and
     * syncRequest respectively.
     */
    public final Object insertClientFile(@NonNull ClientImageMessageEntity entity, @NonNull CommonMessageEntity commonMessageEntity, @NonNull k8.b_2 continuation) {
        return androidx.room.f_2.d(
                this.database,
                (c_2) -> ClientFileMessageTransactions.syncItem(this, entity, commonMessageEntity, c_2),
                continuation
        );
    }

    public final Object updateClientFile(@NonNull ClientImageMessageEntity entity, @NonNull CommonMessageEntity commonMessageEntity, @NonNull k8.b_2 continuation) {
        return androidx.room.f_2.d(
                this.database,
                (c_2) -> ClientFileMessageTransactions.syncRequest(this, entity, commonMessageEntity, c_2),
                continuation
        );
    }
}
