package app.chat;

import f2.r_2;
import f2.x_2;

public final class DeleteSentClientTextQuery extends x_2 {
   public DeleteSentClientTextQuery(r_2 database) {
      super(database);
   }

   @Override
   public final String e() {
      // Rows with status NOT_DELIVERED are not matched, so undelivered messages survive this
      // delete.
      return "DELETE FROM client_text_message WHERE user_key = ? AND slave_id = ? AND status != 'NOT_DELIVERED'";
   }
}
