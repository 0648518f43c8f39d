package app.chat

import app.chat.model.FileInfoDto
import app.chat.model.QuestionType
import app.chat.model.SurveyAnswerDto
import app.chat.model.SurveyInfoDto

// The DTOs in the form that the TEST product's mock history (MockChatSource) is written in.

/** A file's info. */
internal fun FileInfoDto(name: String, url: String, size: Long) = FileInfoDto(originalFilename = name, downloadLink = url, size = size)

/** A survey's info. */
internal fun SurveyInfoDto(listAnswer: List<SurveyAnswerDto>?, type: QuestionType, currentPage: Int?, countPage: Int?) =
    SurveyInfoDto(answers = listAnswer, questionType = type, questionNumber = currentPage, questionQuantity = countPage)
