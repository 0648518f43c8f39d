package app.chat;

public final class MessageDao4 implements MessageDao {
    public final f2.r_2 database;
    public final MessageEntityAdapter entityAdapter;
    public final MessageDaoInsertAdapter commonMessageInsertAdapter;
    public final MessageStateAdapter stateAdapter;
    public final MessageInsertAdapter messageInsertAdapter;
    public final MessageQuery messageQuery;
    public final MessageStateQuery stateQuery;
    public final MessageStatusQuery statusQuery;
    public final MessageProgressQuery progressQuery;

    /**
     * Every adapter and query is built on the same database, which the transactions below also
     * use.
     */
    public MessageDao4(f2.r_2 database) {
        this.database = database;
        entityAdapter = new MessageEntityAdapter(this, database);
        commonMessageInsertAdapter = new MessageDaoInsertAdapter(this, database);
        stateAdapter = new MessageStateAdapter(this, database);
        messageInsertAdapter = new MessageInsertAdapter(this, database);
        messageQuery = new MessageQuery(database);
        stateQuery = new MessageStateQuery(database);
        new MessageCleanupQuery(database);
        statusQuery = new MessageStatusQuery(database);
        progressQuery = new MessageProgressQuery(database);
        new MessageResetQuery(database);
        new MessageReadQuery(database);
    }

    /**
     * Inverse of the status names the insert adapters write. Any other string throws
     * IllegalArgumentException, and a null string throws NullPointerException from the switch.
     */
    public static MessageStatus toMessageStatus(String s) {
        switch (s) {
            case "DELIVERED":
                return MessageStatus.DELIVERED;
            case "PENDING":
                return MessageStatus.PENDING;
            case "RETRYING":
                return MessageStatus.RETRYING;
            case "NOT_DELIVERED":
                return MessageStatus.NOT_DELIVERED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(s));
        }
    }

    /**
     * Runs the whole MessageDaoDefaults step inside one Room withTransaction, so its writes commit
     * or roll back together. insertMessage and saveMessage below work the same way.
     */
    public final Object deleteMessages(String s, String s1, k8.b_2 continuation) {
        return androidx.room.RoomDatabaseKt.withTransaction(database,
                transactionContinuation -> MessageDaoDefaults.deleteMessages(this, s, s1, transactionContinuation), continuation);
    }

    public final Object insertMessage(MessageContent content, CommonMessageEntity message, k8.b_2 continuation) {
        return androidx.room.RoomDatabaseKt.withTransaction(database,
                transactionContinuation -> MessageDaoDefaults.insertMessage(this, content, message, transactionContinuation), continuation);
    }

    public final Object saveMessage(MessageContent content, CommonMessageEntity message, k8.b_2 continuation) {
        return androidx.room.RoomDatabaseKt.withTransaction(database,
                transactionContinuation -> MessageDaoDefaults.saveMessage(this, content, message, transactionContinuation), continuation);
    }
}
