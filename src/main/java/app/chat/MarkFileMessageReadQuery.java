package app.chat;

import f2.r_2;
import f2.x_2;

public final class MarkFileMessageReadQuery extends x_2 {
   public MarkFileMessageReadQuery(r_2 database) {
      super(database);
   }

   @Override
   public final String e() {
      // Clears is_new for one message, matched on id, user key and slave id.
      return "UPDATE client_file_message SET is_new = 0 WHERE id = ? AND user_key = ? AND slave_id = ?";
   }
}
