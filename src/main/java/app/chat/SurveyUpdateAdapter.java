/*
 * Binds a SurveyEntity into a Room UPDATE OR ABORT on the survey table, matching the row by user
 * key, survey id and slave id and rewriting all eleven columns. Enum fields are stored as fixed
 * strings chosen inline by ordinal rather than as ordinals. An ordinal outside the handled range
 * throws IllegalArgumentException partway through binding.
 */
package app.chat;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SurveyUpdateAdapter extends EntityDeletionOrUpdateAdapter {

    public final ChatRepository featureMapper;

    public SurveyUpdateAdapter(ChatRepository featureMapper, RoomDatabase database) {
        super(database);
        this.featureMapper = featureMapper;
    }

    @Override
    public final String createQuery() {
        // UPDATE OR ABORT makes a constraint violation abort this statement. Placeholders 12 to 14
        // are the WHERE keys, bound from the same entity fields as placeholders 1 to 3.
        return "UPDATE OR ABORT `survey` SET `user_key` = ?,`id` = ?,`slave_id` = ?,`question_type` = ?,`question` = ?,`date_end` = ?,`question_number` = ?,`question_quantity` = ?,`send_at` = ?,`is_new` = ?,`status` = ? WHERE `user_key` = ? AND `id` = ? AND `slave_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        SurveyEntity surveyEntity = (SurveyEntity) obj;
        statement.bindString(1, surveyEntity.userKey);
        statement.bindString(2, surveyEntity.surveyId);
        statement.bindString(3, surveyEntity.slaveId);
        this.featureMapper.getClass();
        QuestionKind type = surveyEntity.questionType;
        int ordinal = type.ordinal();
        // Ordinal 0 maps to "NPS", 1 to "FCR", and 2 keeps the "MESSAGE" default; higher ordinals
        // throw. The stored text is tied to the order of the QuestionKind constants, so reordering
        // that enum changes what gets written.
        String questionKind = "MESSAGE";
        if (ordinal != 0) {
            if (ordinal == 1) {
                questionKind = "FCR";
            } else {
                if (ordinal != 2) {
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + type);
                }
                // Keep "MESSAGE"
            }
        } else {
            questionKind = "NPS";
        }
        statement.bindString(4, questionKind);
        statement.bindString(5, surveyEntity.question);
        statement.bindString(6, surveyEntity.dateEnd);
        // Nullable counters are bound as SQL NULL rather than as a default number.
        Integer questionNumber = surveyEntity.questionNumber;
        if (questionNumber == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, questionNumber.intValue());
        }
        Integer questionQuantity = surveyEntity.questionQuantity;
        if (questionQuantity == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, questionQuantity.intValue());
        }
        statement.bindLong(9, surveyEntity.sendAt);
        // SQLite has no boolean type, so isNew is stored as 1 or 0.
        statement.bindLong(10, surveyEntity.isNew ? 1L : 0L);
        this.featureMapper.getClass();
        MessageStatus status = surveyEntity.status;
        int statusOrdinal = status.ordinal();
        // Status ordinals 0 to 3 map to PENDING, DELIVERED, NOT_DELIVERED and RETRYING; any other
        // ordinal throws, with the message built by ChatStrings.concatWithEnum.
        String statusName = "PENDING";
        if (statusOrdinal != 0) {
            if (statusOrdinal == 1) {
                statusName = "DELIVERED";
            } else if (statusOrdinal == 2) {
                statusName = "NOT_DELIVERED";
            } else {
                if (statusOrdinal != 3) {
                    throw new IllegalArgumentException(ChatStrings.concatWithEnum("Can't convert enum to string, unknown enum value: ", status));
                }
                statusName = "RETRYING";
            }
        }
        statement.bindString(11, statusName);
        // SET and WHERE take the same key values, so an update never changes a row's keys; it only
        // rewrites the other columns of the matching row.
        statement.bindString(12, surveyEntity.userKey);
        statement.bindString(13, surveyEntity.surveyId);
        statement.bindString(14, surveyEntity.slaveId);
    }
}
