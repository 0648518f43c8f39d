package app.chat;

import f2.j_2;
import f2.r_2;
import j2.k_2;

/**
 * Writes one button row. A clash on a unique key replaces the existing row.
 */
public final class ButtonInsertAdapter extends j_2 {
    public ButtonInsertAdapter(r_2 database) {
        super(database);
    }

    @Override
    public String e() {
        // index is quoted in backticks because INDEX is an SQL keyword.
        return "INSERT OR REPLACE INTO `buttons` (`index`,`user_key`,`payload_id`,`slave_id`,`dialog_id`,`text`,`link`,`send_at`,`is_new`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void i(k_2 stmt, Object value) {
        ButtonEntity entity = (ButtonEntity) value;
        stmt.W0(1, entity.index);
        stmt.bindString(2, entity.userKey);
        stmt.bindString(3, entity.payloadId);
        stmt.bindString(4, entity.slaveId);
        // dialogId and link may be null. text is bound without a check, so it must be set.
        String text = entity.dialogId;
        if (text == null) {
            stmt.n1(5);
        } else {
            stmt.bindString(5, text);
        }

        stmt.bindString(6, entity.text);
        text = entity.link;
        if (text == null) {
            stmt.n1(7);
        } else {
            stmt.bindString(7, text);
        }

        stmt.W0(8, entity.sendAt);
        long isNew;
        // The boolean is stored as 1 or 0.
        if (entity.isNew) {
            isNew = 1L;
        } else {
            isNew = 0L;
        }

        stmt.W0(9, isNew);
    }
}
