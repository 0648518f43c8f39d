package app.chat;

public final class DeleteButtonsStatement extends f2.x_2 {
    public DeleteButtonsStatement(f2.r_2 database) {
        super(database);
    }

    @Override
    public final String e() {
        // Bind user key at position 1 and slave id at 2.
        return "DELETE FROM buttons WHERE user_key = ? AND slave_id = ?";
    }
}
