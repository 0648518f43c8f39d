/*
 * Builds one set of Room insert, update and statement helpers bound to a single RoomDatabase, and
 * exposes three repository operations. Each operation runs the matching ChatRepositoryTransactions
 * routine inside Room's withTransaction. parseStatus turns the status names stored in message rows
 * back into MessageStatus, and LoadFileMessageCallable uses it when reading rows. The helpers are
 * final fields created once in the constructor, so every call on this object reuses the same
 * statement objects.
 */
package app.chat;

import androidx.room.RoomDatabase;

import kotlin.coroutines.Continuation;

public final class ChatRepositoryImpl3 implements ChatSettingsMarker {
    public final RoomDatabase database;
    public final FileMessageInsertStatement insertAdapterFileMessage;
    public final CommonMessageInsertAdapter2 insertAdapterCommonMessage;
    public final ClientFileMessageUpdateAdapter insertAdapterClientFileMessage;
    public final CommonMessageUpdater3 insertAdapterCommonMessageUpdater;
    public final MarkFileMessagesNotDeliveredStatement deleteStatementMarkNotDelivered;
    public final UpdateFileProgressStatement deleteStatementUpdateProgress;
    public final MarkFileMessageReadQuery deleteStatementMarkRead;
    public final DeleteCommonMessageQuery2 deleteCommonMessageStatement;
    public final ClientFileMessageDeleteQuery statementDeleteClientFileMessage;
    public final DeleteNotAttachedMessagesQuery statementDeleteNotAttached;
    public final DeleteFileMessagesQuery deleteStatement;

    /**
     * Some helpers receive this repository as well as the database, and others receive only the
     * database.
     */
    public ChatRepositoryImpl3(RoomDatabase database) {
        this.database = database;
        this.insertAdapterFileMessage = new FileMessageInsertStatement(this, database);
        this.insertAdapterCommonMessage = new CommonMessageInsertAdapter2(this, database);
        this.insertAdapterClientFileMessage = new ClientFileMessageUpdateAdapter(this, database);
        this.insertAdapterCommonMessageUpdater = new CommonMessageUpdater3(this, database);
        this.deleteStatementMarkNotDelivered = new MarkFileMessagesNotDeliveredStatement(database);
        this.deleteStatementUpdateProgress = new UpdateFileProgressStatement(database);
        this.deleteStatementMarkRead = new MarkFileMessageReadQuery(database);
        this.deleteCommonMessageStatement = new DeleteCommonMessageQuery2(database);
        this.statementDeleteClientFileMessage = new ClientFileMessageDeleteQuery(database);
        this.statementDeleteNotAttached = new DeleteNotAttachedMessagesQuery(database);
        this.deleteStatement = new DeleteFileMessagesQuery(database);
        new DeleteCommonMessagesQuery(database);
    }

    /**
     * Matches the stored name exactly and case-sensitively. "DELIVERED" gives DELIVERED, while
     * "delivered" or any other name throws IllegalArgumentException with the value appended. A
     * null status throws NullPointerException from the string switch.
     */
    public static MessageStatus parseStatus(String status) {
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

    @Override
    public final Object insertCommonMessage(ClientFileMessageEntity entity, CommonMessageEntity entity2, Continuation continuation) {
        // withTransaction is a Kotlin suspend function called from Java: the Continuation resumes
        // the caller, and the returned Object is either the result or the coroutine-suspended
        // marker. If the routine throws, all of its writes roll back together.
        return androidx.room.RoomDatabaseKt.withTransaction(database,
                continuation1 -> ChatRepositoryTransactions.INSTANCE.insertCommonMessage(this, entity, entity2, continuation1),
                continuation);
    }

    @Override
    public final Object updateCommonMessage(ClientFileMessageEntity entity, CommonMessageEntity entity2, Continuation continuation) {
        // Same transaction wrapping as insertCommonMessage, applied to the update routine.
        return androidx.room.RoomDatabaseKt.withTransaction(database,
                continuation1 -> ChatRepositoryTransactions.INSTANCE.updateCommonMessage(this, entity, entity2, continuation1),
                continuation);
    }

    @Override
    public final Object clearCommonMessages(String userKey, String slaveId, Continuation continuation) {
        // Clears by user_key and slave_id in one transaction; the routine's return value becomes
        // the result.
        return androidx.room.RoomDatabaseKt.withTransaction(database,
                continuation1 -> ChatRepositoryTransactions.INSTANCE.clearCommonMessages(this, userKey, slaveId, continuation1),
                continuation);
    }
}
