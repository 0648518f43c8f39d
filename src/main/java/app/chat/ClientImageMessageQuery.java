package app.chat;

/**
 * Marks every PENDING or RETRYING image of one user_key and slave_id as NOT_DELIVERED at progress
 * 100.
 */
public final class ClientImageMessageQuery extends f2.x_2 {
    public ClientImageMessageQuery(f2.r_2 database) {
        super(database);
    }

    @Override
    public final String e() {
        return "\n        UPDATE client_image_message\n        SET status = 'NOT_DELIVERED', progress = 100\n        WHERE user_key = ?\n        AND slave_id = ?\n        AND (status = 'PENDING' OR status = 'RETRYING')\n        ";
    }
}
