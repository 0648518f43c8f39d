/*
 * Updates one buttons row from a ButtonEntity, finding it by user key, payload id, index and slave
 * id together; OR ABORT stops the statement if a constraint fails.
 */
package app.chat;

import androidx.room.SharedSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ButtonUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public ButtonUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // SharedSQLiteStatement
    public final String createQuery() {
        // Thirteen placeholders: nine for SET and four for the WHERE key.
        return "UPDATE OR ABORT `buttons` SET `index` = ?,`user_key` = ?,`payload_id` = ?,`slave_id` = ?,`dialog_id` = ?,`text` = ?,`link` = ?,`send_at` = ?,`is_new` = ? WHERE `user_key` = ? AND `payload_id` = ? AND `index` = ? AND `slave_id` = ?";
    }

    @Override // EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object buttonEntity) {
        ButtonEntity buttonEntity2 = (ButtonEntity) buttonEntity;
        supportSQLiteStatement.bindLong(1, buttonEntity2.index);
        supportSQLiteStatement.bindString(2, buttonEntity2.userKey);
        supportSQLiteStatement.bindString(3, buttonEntity2.payloadId);
        supportSQLiteStatement.bindString(4, buttonEntity2.slaveId);
        // dialogId and link may be null and are written as SQL NULL; the other strings are bound
        // as they are.
        if (buttonEntity2.dialogId == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, buttonEntity2.dialogId);
        }
        supportSQLiteStatement.bindString(6, buttonEntity2.text);
        if (buttonEntity2.link == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, buttonEntity2.link);
        }
        supportSQLiteStatement.bindLong(8, buttonEntity2.sendAt);
        // SQLite has no boolean type, so isNew is stored as 1 or 0.
        supportSQLiteStatement.bindLong(9, buttonEntity2.isNew ? 1 : 0);
        // The key is read from the same entity as the SET values, so an entity only updates the
        // row that already holds its key, and that key is written back unchanged.
        supportSQLiteStatement.bindString(10, buttonEntity2.userKey);
        supportSQLiteStatement.bindString(11, buttonEntity2.payloadId);
        supportSQLiteStatement.bindLong(12, buttonEntity2.index);
        supportSQLiteStatement.bindString(13, buttonEntity2.slaveId);
    }
}
