package app.chat;

import f2.r_2;
import f2.x_2;

public final class ResetPendingStatusQuery extends x_2 {
    public ResetPendingStatusQuery(r_2 database) {
        super(database);
    }

    @Override
    public String e() {
        // Only PENDING and RETRYING rows for the pair become NOT_DELIVERED; DELIVERED rows are
        // left alone.
        return "\n        UPDATE client_text_message\n        SET status = 'NOT_DELIVERED'\n        WHERE user_key = ?\n        AND slave_id = ?\n        AND (status = 'PENDING' OR status = 'RETRYING')\n        ";
    }
}
