/*
 * Binds an UnsupportedEntity into an INSERT OR REPLACE on the unsupported table, so an insert
 * whose key clashes with a stored row replaces that row.
 */
package app.chat;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UnsupportedInsertAdapter extends EntityInsertionAdapter {
  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `unsupported` (`user_key`,`id`,`dialog_id`,`slave_id`,`send_at`) VALUES (?,?,?,?,?)";
  }

  public UnsupportedInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object obj) {
    UnsupportedEntity unsupportedEntity = (UnsupportedEntity) obj;
    statement.bindString(1, unsupportedEntity.userKey);
    statement.bindString(2, unsupportedEntity.id);
    // dialog_id is the only column that may be bound as NULL; the other four are bound straight
    // from the entity.
    String dialogId = unsupportedEntity.dialogId;
    if (dialogId == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, dialogId);
    }
    statement.bindString(4, unsupportedEntity.slaveId);
    statement.bindLong(5, unsupportedEntity.sendAt);
  }
}
