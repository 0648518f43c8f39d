package app.chat;

public final class DeleteAllServicesQuery extends f2.x_2 {
    public DeleteAllServicesQuery(f2.r_2 database) {
        super(database);
    }

    @Override // f2.x_2
    public final String e() {
        // Has no WHERE clause, so it removes every service row for all users.
        return "DELETE FROM service";
    }
}
