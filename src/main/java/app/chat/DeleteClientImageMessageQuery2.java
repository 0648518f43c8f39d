package app.chat;

import f2.r_2;
import f2.x_2;

public final class DeleteClientImageMessageQuery2 extends x_2 {
    public DeleteClientImageMessageQuery2(r_2 database) {
        super(database);
    }

    @Override
    public String e() {
        // Takes four parameters: user_key and slave_id twice. It must run before the
        // client_image_message rows go, or the subquery matches nothing.
        return "\n        DELETE FROM common_message \n        WHERE user_key = ? AND slave_id = ? \n        AND id IN (\n            SELECT id FROM client_image_message \n            WHERE user_key = ? AND slave_id = ?\n        )";
    }
}
