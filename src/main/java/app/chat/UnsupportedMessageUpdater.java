package app.chat;

public final class UnsupportedMessageUpdater extends f2.i_2 {
    public UnsupportedMessageUpdater(f2.r_2 database) {
        super(database);
    }

    @Override
    public final String e() {
        // The WHERE key is the entity's own user_key, id and slave_id. The key columns are written
        // back unchanged. OR ABORT fails the statement on a constraint conflict.
        return "UPDATE OR ABORT `unsupported` SET `user_key` = ?,`id` = ?,`dialog_id` = ?,`slave_id` = ?,`send_at` = ? WHERE `user_key` = ? AND `id` = ? AND `slave_id` = ?";
    }

    @Override
    public final void i(j2.k_2 statement, Object entity) {
        UnsupportedEntity unsupportedEntity = (UnsupportedEntity) entity;
        statement.bindString(1, unsupportedEntity.userKey);
        statement.bindString(2, unsupportedEntity.id);
        // dialogId is the only field checked for null. Every other field is bound as it is.
        if (unsupportedEntity.dialogId == null) {
            statement.n1(3);
        } else {
            statement.bindString(3, unsupportedEntity.dialogId);
        }
        statement.bindString(4, unsupportedEntity.slaveId);
        statement.W0(5, unsupportedEntity.sendAt);
        statement.bindString(6, unsupportedEntity.userKey);
        statement.bindString(7, unsupportedEntity.id);
        statement.bindString(8, unsupportedEntity.slaveId);
    }
}
