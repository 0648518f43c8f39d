package app.chat;

/**
 * Removes every client file message stored for one user_key and slave_id pair.
 */
public final class DeleteFileMessagesQuery extends f2.x_2 {
    public DeleteFileMessagesQuery(f2.r_2 database) {
        super(database);
    }

    @Override
    public final String e() {
        return "DELETE FROM client_file_message WHERE user_key = ? AND slave_id = ?";
    }
}
