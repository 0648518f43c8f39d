package app.chat;

import f2.r_2;
import f2.x_2;

public final class DeleteOperatorImageMessageQuery extends x_2 {
    public DeleteOperatorImageMessageQuery(r_2 database) {
        super(database);
    }

    @Override
    public String e() {
        // Removes every operator image row for the user and slave pair.
        return "DELETE FROM operator_image_message WHERE user_key = ? AND slave_id = ?";
    }
}
