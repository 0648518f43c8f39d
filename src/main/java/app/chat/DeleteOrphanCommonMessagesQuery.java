/*
 * Reusable statement that deletes common_message rows for one user key and slave id when no
 * client_image_message row has the same user key, id and slave id. Bind the user key first, then
 * the slave id.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteOrphanCommonMessagesQuery extends SharedSQLiteStatement {
   public DeleteOrphanCommonMessagesQuery(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "\n        DELETE FROM common_message \n        WHERE user_key = ? AND slave_id = ? \n        AND NOT EXISTS (\n            SELECT 1 FROM client_image_message \n            WHERE client_image_message.user_key = common_message.user_key \n            AND client_image_message.id = common_message.id \n            AND client_image_message.slave_id = common_message.slave_id\n        )";
   }
}
