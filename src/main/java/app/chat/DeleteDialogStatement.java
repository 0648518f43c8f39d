package app.chat;

public final class DeleteDialogStatement extends f2.x_2 {
    public DeleteDialogStatement(f2.r_2 database) {
        super(database);
    }

    @Override
    public final String e() {
        // Parameter 1 is user_key and parameter 2 is slave_id. Bind them in that order.
        return "DELETE FROM dialog WHERE user_key = ? AND slave_id = ?";
    }
}
