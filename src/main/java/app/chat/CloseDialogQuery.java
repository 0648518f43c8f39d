package app.chat;

import f2.r_2;
import f2.x_2;

public final class CloseDialogQuery extends x_2 {
   public CloseDialogQuery(r_2 database) {
      super(database);
   }

   @Override
   public final String e() {
      // Only the dialog matching all three keys is updated, and is_closed is stored as 1.
      return "UPDATE dialog SET is_closed = 1 WHERE user_key = ? AND id = ? AND slave_id = ?";
   }
}
