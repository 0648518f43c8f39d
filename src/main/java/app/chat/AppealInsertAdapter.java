/*
 * Writes one appeal entity as a row of the appeal table. Room's insertion adapter takes the SQL
 * from createQuery and calls bind once per entity. bind fills the fifteen placeholders in column
 * order, stores the status as text and turns absent values into SQL NULL.
 */
package app.chat;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AppealInsertAdapter extends EntityInsertionAdapter {
    /**
     * Its only use in bind is the null check below.
     */
    public final ConversationDaoImpl estimationFormatter;

    public AppealInsertAdapter(ConversationDaoImpl estimationFormatter, RoomDatabase database) {
        super(database);
        this.estimationFormatter = estimationFormatter;
    }

    @Override
    public String createQuery() {
        // OR REPLACE deletes any row that clashes on a unique key and writes the new one, so
        // saving an appeal again overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `appeal` (`user_key`,`id`,`slave_id`,`number`,`theme`,`create_date`,`estimation_date`,`status`,`service_name`,`close_date`,`termination_reason_code`,`order_index`,`description`,`single_incident`,`mass_incident`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Object value) {
        AppealEntity entity = (AppealEntity) value;
        // The strings for columns 1 to 5 and 9 are bound without a null check, so those fields
        // must be non-null.
        stmt.bindString(1, entity.userKey);
        stmt.bindString(2, entity.id);
        stmt.bindString(3, entity.slaveId);
        stmt.bindString(4, entity.number);
        stmt.bindString(5, entity.theme);
        stmt.bindLong(6, entity.createDate);
        stmt.bindLong(7, entity.estimationDate);
        ConversationDaoImpl formatter = this.estimationFormatter;
        AppealStatus status = entity.status;
        // getClass is called only so that it throws NullPointerException when the formatter field
        // is null.
        formatter.getClass();
        int ordinal = status.ordinal();
        String statusName;
        // Ordinal 0 is stored as NEED_CHECK, 1 as IN_PROGRESS and 2 as RESOLVED. Any other ordinal
        // throws, so a new status constant needs a branch here.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + status);
                }

                statusName = "RESOLVED";
            } else {
                statusName = "IN_PROGRESS";
            }
        } else {
            statusName = "NEED_CHECK";
        }

        stmt.bindString(8, statusName);
        stmt.bindString(9, entity.serviceName);
        Long closeDate = entity.closeDate;
        if (closeDate == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindLong(10, closeDate);
        }

        String text = entity.terminationReasonCode;
        if (text == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, text);
        }

        stmt.bindLong(12, entity.orderIndex);
        text = entity.description;
        if (text == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13, text);
        }

        Boolean singleIncident = entity.singleIncident;
        Integer massIncidentValue = null;
        Integer singleIncidentValue;
        // true becomes 1 and false 0, while null stays null and is bound as NULL; column 15
        // follows the same path.
        if (singleIncident == null) {
            singleIncidentValue = null;
        } else {
            singleIncidentValue = singleIncident.booleanValue() ? 1 : 0;
        }

        if (singleIncidentValue == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindLong(14, singleIncidentValue.intValue());
        }

        Boolean massIncident = entity.massIncident;
        if (massIncident != null) {
            massIncidentValue = massIncident.booleanValue() ? 1 : 0;
        }

        if (massIncidentValue == null) {
            stmt.bindNull(15);
        } else {
            stmt.bindLong(15, massIncidentValue.intValue());
        }
    }
}
