package app.chat;

public final class DeleteClientImageMessagesStatement extends f2.x_2 {

    public DeleteClientImageMessagesStatement(f2.r_2 database) {
        super(database);
    }

    @Override
    public final String e() {
        // Rows whose status is 'NOT_DELIVERED' are kept. The literal must match the text
        // ClientImageMessageUpdateAdapter stores.
        return "DELETE FROM client_image_message WHERE user_key = ? AND slave_id = ? AND status != 'NOT_DELIVERED'";
    }
}
