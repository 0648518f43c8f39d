package app.chat;

import f2.r_2;

/**
 * The insert adapter gets this before textMessageDao and buttonDao are assigned, so both are still
 * null while it is built.
 */
public final class ChatDaoHolder implements ChatEvent2 {
    public final r_2 database;
    public final SystemMessageInsertAdapter messageDao;

    public final MarkSystemMessageNotNewQuery textMessageDao;

    public final DeleteSystemMessageQuery buttonDao;

    public ChatDaoHolder(final r_2 database) {
        super();
        this.database = database;
        this.messageDao = new SystemMessageInsertAdapter(this, database);
        this.textMessageDao = new MarkSystemMessageNotNewQuery(database);
        this.buttonDao = new DeleteSystemMessageQuery(database);
    }
}
