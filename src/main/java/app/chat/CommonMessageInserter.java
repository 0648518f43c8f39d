package app.chat;

public final class CommonMessageInserter extends f2.i_2 {
    public final ChatRepository owner;

    public CommonMessageInserter(ChatRepository chatRepository, f2.r_2 database) {
        super(database);
        this.owner = chatRepository;
    }

    @Override
    public final String e() {
        // This runs an UPDATE OR ABORT and inserts nothing. The WHERE clause matches on the same
        // key values written in the SET clause.
        return "UPDATE OR ABORT `common_message` SET `user_key` = ?,`id` = ?,`slave_id` = ?,`message_type` = ?,`send_at` = ? WHERE `user_key` = ? AND `id` = ? AND `slave_id` = ?";
    }

    @Override
    public final void i(j2.k_2 statement, Object entity) {
        CommonMessageEntity commonMessageEntity = (CommonMessageEntity) entity;
        statement.bindString(1, commonMessageEntity.userKey);
        statement.bindString(2, commonMessageEntity.id);
        statement.bindString(3, commonMessageEntity.slaveId);
        // A null messageType throws NullPointerException at ordinal().
        MessageType messageType = commonMessageEntity.messageType;
        String string;
        // enum constant -> stored column value
        switch (messageType.ordinal()) {
            // These cases follow MessageType declaration order. Reordering the enum without moving
            // these cases stores the wrong string.
            case 0:
                string = "OPERATOR_TEXT";
                break;
            case 1:
                string = "OPERATOR_IMAGE";
                break;
            case 2:
                string = "OPERATOR_FILE";
                break;
            case 3:
                string = "CLIENT_TEXT";
                break;
            case 4:
                string = "CLIENT_IMAGE";
                break;
            case 5:
                string = "CLIENT_FILE";
                break;
            case 6:
                string = "BOT_TEXT";
                break;
            case 7:
                string = "SURVEY";
                break;
            // An ordinal past 7 throws. No fallback string is stored.
            default:
                throw new IllegalArgumentException(Strings.concat("Can't convert enum to string, unknown enum value: ", messageType));
        }
        statement.bindString(4, string);
        statement.W0(5, commonMessageEntity.sendAt);
        statement.bindString(6, commonMessageEntity.userKey);
        statement.bindString(7, commonMessageEntity.id);
        statement.bindString(8, commonMessageEntity.slaveId);
    }
}
