package app.chat;

import f2.r_2;
import f2.x_2;

public final class DeleteCommonMessageByKeyQuery extends x_2 {
    public DeleteCommonMessageByKeyQuery(r_2 database) {
        super(database);
    }

    @Override
    public String e() {
        // All three key columns must be bound, so a single row is addressed.
        return "DELETE FROM common_message WHERE user_key = ? AND id = ? AND slave_id = ?";
    }
}
