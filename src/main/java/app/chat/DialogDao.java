package app.chat;

/**
 * Each write passes its keys or entities, in the order given, to one ChatMessageHelper call
 * together with the caller's continuation.
 */
public final class DialogDao implements ChatUnitMarker {
    public final f2.r_2 database;
    public final BotTextMessageInsertAdapter insertAdapter;
    public final OperatorMessageInsertAdapter deleteAdapter;
    public final BotTextMessageUpdateAdapter upsertAdapter;
    public final CommonMessageUpdater2 updateAdapter;
    public final BotMessageMarkReadQuery insertStatement;
    public final DeleteBotTextMessagesStatement deleteStatement;
    public final DeleteBotMessagesStatement clearStatement;

    public DialogDao(f2.r_2 database) {
        this.database = database;
        this.insertAdapter = new BotTextMessageInsertAdapter(this, database);
        this.deleteAdapter = new OperatorMessageInsertAdapter(this, database);
        this.upsertAdapter = new BotTextMessageUpdateAdapter(this, database);
        this.updateAdapter = new CommonMessageUpdater2(this, database);
        this.insertStatement = new BotMessageMarkReadQuery(database);
        this.deleteStatement = new DeleteBotTextMessagesStatement(database);
        this.clearStatement = new DeleteBotMessagesStatement(database);
    }

    /**
     * Matching is exact and case-sensitive. Only the four listed strings convert. Anything else
     * throws IllegalArgumentException.
     */
    public static MessageStatus statusFromString(String str) {
        // A null input throws NullPointerException here, before the switch.
        str.getClass();
        switch (str) {
            case "DELIVERED":
                return MessageStatus.DELIVERED;
            case "PENDING":
                return MessageStatus.PENDING;
            case "RETRYING":
                return MessageStatus.RETRYING;
            case "NOT_DELIVERED":
                return MessageStatus.NOT_DELIVERED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
        }
    }

    public final Object deleteByKeys(final String str, final String str2, k8.b_2 continuation) {
        // The keys reach ChatMessageHelper.saveTextPair unchanged. The helper called decides what
        // happens, not this method's name.
        return androidx.room.f_2.d(this.database, innerContinuation -> ChatMessageHelper.saveTextPair(this, str, str2, innerContinuation), continuation);
    }

    public final Object upsertDialog(final BotTextMessageEntity botTextMessageEntity, final CommonMessageEntity commonMessageEntity, k8.b_2 continuation) {
        // Both entities go to saveMessageWithStatus in one helper call.
        return androidx.room.f_2.d(this.database, innerContinuation -> ChatMessageHelper.saveMessageWithStatus(this, botTextMessageEntity, commonMessageEntity, innerContinuation), continuation);
    }

    public final Object updateDialog(final BotTextMessageEntity botTextMessageEntity, final CommonMessageEntity commonMessageEntity, k8.b_2 continuation) {
        return androidx.room.f_2.d(this.database, innerContinuation -> ChatMessageHelper.saveMessageWithMeta(this, botTextMessageEntity, commonMessageEntity, innerContinuation), continuation);
    }
}
