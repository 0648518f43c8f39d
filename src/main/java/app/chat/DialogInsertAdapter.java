/*
 * Binds a dialog entity to one dialog row for Room's insertion adapter, taking name and photo_url
 * from the entity's optional operator. A row with the same key is replaced.
 */
package app.chat;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DialogInsertAdapter extends EntityInsertionAdapter {
    public DialogInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `dialog` (`user_key`,`id`,`slave_id`,`start_at`,`is_closed`,`is_valuated`,`name`,`photo_url`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        DialogEntity dialogEntity = (DialogEntity) value;
        statement.bindString(1, dialogEntity.userKey);
        statement.bindString(2, dialogEntity.id);
        statement.bindString(3, dialogEntity.slaveId);
        statement.bindLong(4, dialogEntity.startAt);
        // The two flags are stored as 1 for true and 0 for false.
        statement.bindLong(5, (long) (dialogEntity.isClosed ? 1 : 0));
        statement.bindLong(6, (long) (dialogEntity.isValuated ? 1 : 0));
        // With no operator, name and photo_url are both NULL; with an operator, each column is
        // NULL only when that field is null.
        OperatorEntity operatorEntity = dialogEntity.operator;
        if (operatorEntity != null) {
            String name = operatorEntity.name;
            if (name == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, name);
            }

            String photoUrl = operatorEntity.photoUrl;
            if (photoUrl != null) {
                statement.bindString(8, photoUrl);
                // Returning here skips the shared bindNull(8) below, which is reached both for a
                // missing operator and for an operator without a photo URL.
                return;
            }
        } else {
            statement.bindNull(7);
        }

        statement.bindNull(8);
    }
}
