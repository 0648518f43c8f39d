/*
 * Gson model of a client's answer to a survey question, carrying its question type and survey
 * action; answer may be null.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

class SurveyAnswerDto2(
    @SerializedName("id") private val id: String,
    @SerializedName("answer") private val answer: String?,
    @SerializedName("questionType") private val questionType: QuestionType,
    @SerializedName("surveyOperationType") private val surveyOperationType: SurveyAction,
)
