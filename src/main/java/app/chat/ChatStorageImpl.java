package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;

import kotlin.coroutines.Continuation;

/**
 * Holds the operator image message adapters and statements over one database. Multi-step writes
 * run inside withTransaction.
 */
public final class ChatStorageImpl implements MarkerFive {
    public final OperatorImageMessageUpdateAdapter surveyInsertion;
    public final DeleteOperatorImageMessageQuery clearing;
    public final OperatorImageMessageInsertAdapter operatorImageInsertion;
    public final CommonMessageInsertAdapterFr botTextInsertion;
    public final DeleteOperatorImagesQuery messageUpsert;
    public final CommonMessageUpdateAdapter2 commonMessageUpdate;
    public final RoomDatabase database;

    public ChatStorageImpl(RoomDatabase database) {
        this.database = database;
        this.operatorImageInsertion = new OperatorImageMessageInsertAdapter(this, database);
        this.botTextInsertion = new CommonMessageInsertAdapterFr(this, database);
        this.surveyInsertion = new OperatorImageMessageUpdateAdapter(this, database);
        this.commonMessageUpdate = new CommonMessageUpdateAdapter2(this, database);
        this.clearing = new DeleteOperatorImageMessageQuery(database);
        this.messageUpsert = new DeleteOperatorImagesQuery(database);
    }

    /**
     * Reverses the status names written by the insert adapters. An unknown string throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static MessageStatus parseDeliveryStatus(String value) {
        switch (value) {
            case "DELIVERED":
                return MessageStatus.DELIVERED;
            case "PENDING":
                return MessageStatus.PENDING;
            case "RETRYING":
                return MessageStatus.RETRYING;
            case "NOT_DELIVERED":
                return MessageStatus.NOT_DELIVERED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Runs AppealDbOperations.deleteMessages in one transaction, so the deletion either completes
     * or is rolled back as a whole.
     */
    public final Object deleteMessages(String str, String slaveId, Continuation continuation) {
        return RoomDatabaseKt.withTransaction(this.database,
                transactionContinuation -> AppealDbOperations.deleteMessages(this, str, slaveId, transactionContinuation),
                continuation);
    }

    /**
     * Both entities are written in the same transaction, so if either write fails, neither is
     * stored.
     */
    public final Object insertMessages(OperatorImageMessageEntity operatorImageMessageEntity, CommonMessageEntity commonMessageEntity, Continuation continuation) {
        return RoomDatabaseKt.withTransaction(this.database,
                transactionContinuation -> AppealDbOperations.insertMessages(this, operatorImageMessageEntity, commonMessageEntity, transactionContinuation),
                continuation);
    }

    /**
     * Like insertMessages but calls upsertMessages, and is equally atomic.
     */
    public final Object upsertMessages(OperatorImageMessageEntity operatorImageMessageEntity, CommonMessageEntity commonMessageEntity, Continuation continuation) {
        return RoomDatabaseKt.withTransaction(this.database,
                transactionContinuation -> AppealDbOperations.upsertMessages(this, operatorImageMessageEntity, commonMessageEntity, transactionContinuation),
                continuation);
    }
}
