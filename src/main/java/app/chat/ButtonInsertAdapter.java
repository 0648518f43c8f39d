/*
 * Saves one button entity as a row of the buttons table. Room takes the SQL from createQuery and
 * calls bind per entity, which binds nine values in column order.
 */
package app.chat;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ButtonInsertAdapter extends EntityInsertionAdapter {
    public ButtonInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR REPLACE makes a save under an existing key overwrite the old row instead of failing.
        return "INSERT OR REPLACE INTO `buttons` (`index`,`user_key`,`payload_id`,`slave_id`,`dialog_id`,`text`,`link`,`send_at`,`is_new`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Object value) {
        ButtonEntity entity = (ButtonEntity) value;
        stmt.bindLong(1, entity.index);
        stmt.bindString(2, entity.userKey);
        stmt.bindString(3, entity.payloadId);
        stmt.bindString(4, entity.slaveId);
        // dialog_id and link may be absent and are written as NULL. The other string columns are
        // bound unchecked and must be non-null.
        String text = entity.dialogId;
        if (text == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, text);
        }

        stmt.bindString(6, entity.text);
        text = entity.link;
        if (text == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, text);
        }

        stmt.bindLong(8, entity.sendAt);
        long isNew;
        // SQLite has no boolean type, so isNew is stored as 1 or 0.
        if (entity.isNew) {
            isNew = 1L;
        } else {
            isNew = 0L;
        }

        stmt.bindLong(9, isNew);
    }
}
