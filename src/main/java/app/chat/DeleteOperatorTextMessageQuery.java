package app.chat;

import f2.r_2;
import f2.x_2;

public final class DeleteOperatorTextMessageQuery extends x_2 {
    public DeleteOperatorTextMessageQuery(r_2 database) {
        super(database);
    }

    @Override
    public String e() {
        // Removes every operator text row for the user and slave pair.
        return "DELETE FROM operator_text_message WHERE user_key = ? AND slave_id = ?";
    }
}
