/*
 * Describes a survey question with its answer options, its type and optional position counters.
 * The question text and dateEnd are fixed in the class body rather than taken as constructor
 * arguments, so callers cannot set them.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

internal class SurveyInfoDto(
    @SerializedName("answers")
    val answers: List<SurveyAnswerDto>?,

    @SerializedName("questionType")
    val questionType: QuestionType,

    @SerializedName("questionNumber")
    val questionNumber: Int?,

    @SerializedName("questionQuantity")
    val questionQuantity: Int?
) {

    /** Текст вопроса */
    @SerializedName("question")
    val question = "Порекомендуете ли вы друзьям чат ПримерТел для решения вопросов?"

    /** Дата окончания */
    @SerializedName("dateEnd")
    val dateEnd = "2030-10-10T13:37:15.088Z"
}
