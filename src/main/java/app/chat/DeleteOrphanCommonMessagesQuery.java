package app.chat;

import f2.r_2;
import f2.x_2;

public final class DeleteOrphanCommonMessagesQuery extends x_2 {
   public DeleteOrphanCommonMessagesQuery(r_2 database) {
      super(database);
   }

   @Override
   public final String e() {
      // Deletes common_message rows for one user and slave that have no client_image_message with
      // the same user_key, id and slave_id.
      return "\n        DELETE FROM common_message \n        WHERE user_key = ? AND slave_id = ? \n        AND NOT EXISTS (\n            SELECT 1 FROM client_image_message \n            WHERE client_image_message.user_key = common_message.user_key \n            AND client_image_message.id = common_message.id \n            AND client_image_message.slave_id = common_message.slave_id\n        )";
   }
}
