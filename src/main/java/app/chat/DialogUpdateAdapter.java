/*
 * Room update adapter that rewrites a dialog row from a DialogEntity, matching the row by user
 * key, id and slave id.
 */
package app.chat;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DialogUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   public DialogUpdateAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      // UPDATE OR ABORT stops the statement on a constraint conflict. Parameters 1 to 8 are the
      // new values and 9 to 11 select the row.
      return "UPDATE OR ABORT `dialog` SET `user_key` = ?,`id` = ?,`slave_id` = ?,`start_at` = ?,`is_closed` = ?,`is_valuated` = ?,`name` = ?,`photo_url` = ? WHERE `user_key` = ? AND `id` = ? AND `slave_id` = ?";
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object item) {
      DialogEntity dialog = (DialogEntity)item;
      statement.bindString(1, dialog.userKey);
      statement.bindString(2, dialog.id);
      statement.bindString(3, dialog.slaveId);
      statement.bindLong(4, dialog.startAt);
      // Booleans are stored as 1 for true and 0 for false.
      statement.bindLong(5, (long)(dialog.isClosed ? 1 : 0));
      statement.bindLong(6, (long)(dialog.isValuated ? 1 : 0));
      // The operator's name and photo URL fill columns 7 and 8. A null operator, or a null field
      // on it, stores SQL NULL there.
      OperatorEntity operator = dialog.operator;
      if (operator != null) {
         String name = operator.name;
         if (name == null) {
            statement.bindNull(7);
         } else {
            statement.bindString(7, name);
         }

         String photoUrl = operator.photoUrl;
         if (photoUrl == null) {
            statement.bindNull(8);
         } else {
            statement.bindString(8, photoUrl);
         }
      } else {
         statement.bindNull(7);
         statement.bindNull(8);
      }

      // The WHERE key takes the same entity values as the SET key columns, so this update never
      // changes a row's key.
      statement.bindString(9, dialog.userKey);
      statement.bindString(10, dialog.id);
      statement.bindString(11, dialog.slaveId);
   }
}
