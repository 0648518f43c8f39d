package app.chat;

public final class MessageDao implements ChatEvent {
    public final f2.r_2 database;
    public final DialogInsertAdapter clientFileDao;

    public final DialogUpdateAdapter buttonsDao;

    /**
     * Holds a DeleteDialogStatement; DeleteByKeyTask binds user key and slave id to it.
     */
    public final DeleteDialogStatement botMessageDao;
    public MessageDao(f2.r_2 database) {
        this.database = database;
        clientFileDao = new DialogInsertAdapter(database);
        buttonsDao = new DialogUpdateAdapter(database);

        new CloseDialogQuery(database);
        new CloseDialogQuery2(database);

        botMessageDao = new DeleteDialogStatement(database);
    }
}
