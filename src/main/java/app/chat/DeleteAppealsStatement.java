package app.chat;

public final class DeleteAppealsStatement extends f2.x_2 {

    public DeleteAppealsStatement(f2.r_2 database) {
        super(database);
    }

    @Override
    public final String e() {
        // Binds three placeholders in order: user_key, id, slave_id. A row is removed only when
        // all three match.
        return "DELETE FROM appeal WHERE user_key = ? AND id = ?  AND slave_id = ?";
    }
}
