package app.chat;

/**
 * Clears is_new for one client text message matched by id, user_key and slave_id.
 */
public final class ClientTextMessageReadQuery extends f2.x_2 {
    public ClientTextMessageReadQuery(f2.r_2 database) {
        super(database);
    }

    @Override
    public final String e() {
        return "UPDATE client_text_message SET is_new = 0 WHERE id = ? AND user_key = ? AND slave_id = ?";
    }
}
