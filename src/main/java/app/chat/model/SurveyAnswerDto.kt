/*
 * One answer option; the property answerNumber maps to the JSON key answer.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

internal class SurveyAnswerDto(
    @SerializedName("answer")
    val answerNumber: String,

    @SerializedName("description")
    val description: String
)
