/*
 * Writes a SurveyAnswerRequest into the answer_option table as one INSERT OR REPLACE row, so a row
 * whose key conflicts with an existing one replaces it.
 */
package app.chat;

import androidx.room.SharedSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AnswerOptionInsertAdapter extends EntityInsertionAdapter {
    public AnswerOptionInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // SharedSQLiteStatement
    public final String createQuery() {
        // bind fills the six placeholders in column order, with id first and description last.
        return "INSERT OR REPLACE INTO `answer_option` (`id`,`survey_id`,`user_key`,`slave_id`,`answer_number`,`description`) VALUES (?,?,?,?,?,?)";
    }

    @Override // EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object surveyAnswerRequest) {
        SurveyAnswerRequest surveyAnswerRequest2 = (SurveyAnswerRequest) surveyAnswerRequest;
        // The nullable id is checked before it is unboxed, because longValue on null would throw;
        // a missing id is written as SQL NULL.
        if (surveyAnswerRequest2.id == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindLong(1, surveyAnswerRequest2.id.longValue());
        }
        supportSQLiteStatement.bindString(2, surveyAnswerRequest2.surveyId);
        supportSQLiteStatement.bindString(3, surveyAnswerRequest2.userKey);
        supportSQLiteStatement.bindString(4, surveyAnswerRequest2.slaveId);
        supportSQLiteStatement.bindString(5, surveyAnswerRequest2.answerNumber);
        supportSQLiteStatement.bindString(6, surveyAnswerRequest2.description);
    }
}
