package app.chat;

import f2.r_2;
import f2.x_2;

public final class MarkImageAsReadQuery extends x_2 {
    public MarkImageAsReadQuery(r_2 database) {
        super(database);
    }

    @Override
    public String e() {
        // Clears is_new for exactly one image, addressed by its id, user key and slave id.
        return "UPDATE client_image_message SET is_new = 0 WHERE id = ? AND user_key = ? AND slave_id = ?";
    }
}
