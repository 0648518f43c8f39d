/*
 * Room update adapter that rewrites one row of the unsupported table from an UnsupportedEntity.
 * The UPDATE OR ABORT statement takes five SET values, then user_key, id and slave_id again for
 * WHERE. dialog_id is the only field bound with a null branch.
 */
package app.chat;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UnsupportedMessageUpdater extends EntityDeletionOrUpdateAdapter {
    public UnsupportedMessageUpdater(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // dialog_id is position 3 here but has no WHERE placeholder; the row is found by user_key,
        // id and slave_id only.
        return "UPDATE OR ABORT `unsupported` SET `user_key` = ?,`id` = ?,`dialog_id` = ?,`slave_id` = ?,`send_at` = ? WHERE `user_key` = ? AND `id` = ? AND `slave_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        UnsupportedEntity unsupportedEntity = (UnsupportedEntity) entity;
        statement.bindString(1, unsupportedEntity.userKey);
        statement.bindString(2, unsupportedEntity.id);
        // A null dialogId is written as SQL NULL rather than passed to bindString.
        if (unsupportedEntity.dialogId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, unsupportedEntity.dialogId);
        }
        statement.bindString(4, unsupportedEntity.slaveId);
        statement.bindLong(5, unsupportedEntity.sendAt);
        // The WHERE keys come from the same entity, so the key columns are rewritten with values
        // they already hold, and an entity with unknown keys updates no row.
        statement.bindString(6, unsupportedEntity.userKey);
        statement.bindString(7, unsupportedEntity.id);
        statement.bindString(8, unsupportedEntity.slaveId);
    }
}
