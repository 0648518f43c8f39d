/*
 * Three question kinds; with no @SerializedName, Gson matches them by constant name.
 */
package app.chat.model

enum class QuestionType {
    NPS,
    FCR,
    MESSAGE
}
