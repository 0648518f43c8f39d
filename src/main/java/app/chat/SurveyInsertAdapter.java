/*
 * Binds a survey entity to the eleven columns of one survey row for Room's insertion adapter,
 * replacing any row with the same key. Two enums are stored by name through ordinal tables, and
 * the question position fields may be NULL.
 */
package app.chat;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SurveyInsertAdapter extends EntityInsertionAdapter {
    public final ChatRepository converters;

    public SurveyInsertAdapter(ChatRepository converters, RoomDatabase database) {
        super(database);
        this.converters = converters;
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `survey` (`user_key`,`id`,`slave_id`,`question_type`,`question`,`date_end`,`question_number`,`question_quantity`,`send_at`,`is_new`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        String _tmp;
        SurveyEntity surveyEntity = (SurveyEntity) value;
        statement.bindString(1, surveyEntity.userKey);
        // The entity's surveyId fills the id column.
        statement.bindString(2, surveyEntity.surveyId);
        statement.bindString(3, surveyEntity.slaveId);
        QuestionKind questionType = surveyEntity.questionType;
        int ordinal = questionType.ordinal();

        // QuestionKind ordinals map to 0 NPS, 1 FCR, 2 MESSAGE; a later ordinal throws before the
        // statement runs, so the row is not written.
        switch (ordinal) {
            case 0:
                _tmp = "NPS";
                break;
            case 1:
                _tmp = "FCR";
                break;
            case 2:
                _tmp = "MESSAGE";
                break;
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + questionType);
        }

        statement.bindString(4, _tmp);
        statement.bindString(5, surveyEntity.question);
        // question and date_end are bound without null checks, so the entity must hold both;
        // date_end is stored as text.
        statement.bindString(6, surveyEntity.dateEnd);
        // questionNumber and questionQuantity are boxed; null binds SQL NULL, otherwise the int is
        // widened, so 3 binds as 3L.
        Integer _tmpInteger = surveyEntity.questionNumber;
        if (_tmpInteger == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, (long) _tmpInteger.intValue());
        }

        _tmpInteger = surveyEntity.questionQuantity;
        if (_tmpInteger == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, (long) _tmpInteger.intValue());
        }

        statement.bindLong(9, surveyEntity.sendAt);
        // is_new stores true as 1 and false as 0.
        statement.bindLong(10, (long) (surveyEntity.isNew ? 1 : 0));
        MessageStatus status = surveyEntity.status;
        // The same four status names as the message adapters, matching what
        // ChatStorageImpl.parseDeliveryStatus accepts.
        switch (status.ordinal()) {
            case 0:
                _tmp = "PENDING";
                break;
            case 1:
                _tmp = "DELIVERED";
                break;
            case 2:
                _tmp = "NOT_DELIVERED";
                break;
            case 3:
                _tmp = "RETRYING";
                break;
            default:
                throw new IllegalArgumentException(ChatStrings.concatWithEnum("Can't convert enum to string, unknown enum value: ", status));
        }

        statement.bindString(11, _tmp);
    }
}
