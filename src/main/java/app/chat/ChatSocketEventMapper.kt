/*
 * Turns a socket message payload into typed chat items: surveys, operator text, files, images, and
 * an unsupported-message placeholder. Each nullable converter checks the fields its item needs. On
 * the first missing field it logs a warning under one shared tag and returns null, so callers must
 * handle null results. Send times go through the injected date formatter, and read and delivery
 * state come from MessageStatusMapping. When the logger is null, rejected payloads are dropped
 * without any warning, and the mapper keeps no state between calls.
 */
package app.chat

import app.chat.model.MessageAuthor
import app.chat.model.MessagePayloadDto
import app.chat.model.MessageStatusMapping
import app.chat.model.QuestionType
import app.chat.model.toFileInfo
import support.Logger

internal class ChatSocketEventMapper(
    private val dateTimeHelper: DateFormatter,
    private val logger: Logger?,
) {
    /**
     * The guards run in a fixed order: the author must be SYSTEM, then surveyInfo, sendAt and
     * status must each be present. The first failure logs its own message and returns null. For
     * example, a non-system payload that also lacks surveyInfo logs only the author warning.
     */
    fun toSurveyEvent(message: MessagePayloadDto): SurveyEvent? {
        if (message.from != MessageAuthor.SYSTEM) {
            logger?.warning(
                message = "UnsupportedOperation: Survey can't be not from System",
                tag = "MapSocketEventToChatSocketEvent",
            )
            return null
        }
        if (message.surveyInfo == null) {
            logger?.warning(
                message = "UnsupportedOperation: surveyInfo can't be null for MessageType.SURVEY",
                tag = "MapSocketEventToChatSocketEvent",
            )
            return null
        }
        if (message.sendAt == null) {
            logger?.warning(
                message = "UnsupportedOperation: sendAt can't be null for MessageType.SURVEY",
                tag = "MapSocketEventToChatSocketEvent",
            )
            return null
        }
        if (message.status == null) {
            logger?.warning(
                message = "UnsupportedOperation: status can't be null for Survey",
                tag = "MapSocketEventToChatSocketEvent",
            )
            return null
        }

        // Once the guards pass, surveyInfo, sendAt and status are read as non-null. The payload id
        // becomes surveyId, and the same status feeds both the unread flag and the delivery
        // status.
        return SurveyEvent(
            message = app.chat.Message(
                surveyId = message.id,
                sendAt = dateTimeHelper.parseTimestamp(message.sendAt),
                isNew = MessageStatusMapping.isNotRead(message.status),
                status = MessageStatusMapping.toDeliveryStatus(message.status),
                questionKind = when (message.surveyInfo.questionType) {
                    // The when has no else branch, so any new QuestionType value must be
                    // mapped here or compilation fails.
                    QuestionType.MESSAGE -> QuestionKind.MESSAGE
                    QuestionType.NPS -> QuestionKind.NPS
                    QuestionType.FCR -> QuestionKind.FCR
                },
                question = message.surveyInfo.question,
                answers = message.surveyInfo.answers?.map {
                    // A null answers list stays null rather than becoming empty, and each answer
                    // keeps its number and description.
                    AnswerOption(
                        answerNumber = it.answerNumber,
                        description = it.description,
                    )
                },
                dateEnd = message.surveyInfo.dateEnd,
                questionNumber = message.surveyInfo.questionNumber,
                questionQuantity = message.surveyInfo.questionQuantity,
            ),
        )
    }

    /**
     * Performs no checks and never returns null. It builds an error item from the id and the
     * parsed send time, with the second argument passed as null.
     */
    fun toTextEvent(message: MessagePayloadDto): UnsupportedMessage {
        return UnsupportedMessage(
            ErrorItem(
                id = message.id,
                null,
                sendAt = dateTimeHelper.parseTimestamp(message.sendAt),
            ),
        )
    }

    /**
     * Needs fileInfo and then status, and a missing one logs a warning and yields null. Otherwise
     * the attachment is built by fileInfo.toFileInfo().
     */
    fun toFileEvent(message: MessagePayloadDto): FileMessageEntity? {
        if (message.fileInfo == null) {
            logger?.warning(
                message = "UnsupportedOperation: fileInfo can't be null for File MessageType",
                tag = "MapSocketEventToChatSocketEvent",
            )
            return null
        }
        if (message.status == null) {
            logger?.warning(
                message = "UnsupportedOperation: status can't be null for sender Operator",
                tag = "MapSocketEventToChatSocketEvent",
            )
            return null
        }

        // progress is always COMPLETE here, whatever the payload holds.
        return FileMessageEntity(
            id = message.id,
            null,
            sendAt = dateTimeHelper.parseTimestamp(message.sendAt),
            isNew = MessageStatusMapping.isNotRead(message.status),
            status = MessageStatusMapping.toDeliveryStatus(message.status),
            agent = message.agent?.let {
                // The agent is copied field by field when present and stays null otherwise.
                app.chat.Agent(
                    id = it.id,
                    name = it.name,
                    avatarUrl = it.avatarUrl,
                )
            },
            attachment = message.fileInfo.toFileInfo(),
            progress = Progress(Progress.COMPLETE),
        )
    }

    /**
     * Uses the same guards, fields and fixed COMPLETE progress as toFileEvent, but produces an
     * image item.
     */
    fun toImageEvent(message: MessagePayloadDto): ImageItem? {
        if (message.fileInfo == null) {
            logger?.warning(
                message = "UnsupportedOperation: fileInfo can't be null for File MessageType",
                tag = "MapSocketEventToChatSocketEvent",
            )
            return null
        }
        if (message.status == null) {
            logger?.warning(
                message = "UnsupportedOperation: status can't be null for sender Operator",
                tag = "MapSocketEventToChatSocketEvent",
            )
            return null
        }

        val entity = ImageItem(
            id = message.id,
            null,
            sendAt = dateTimeHelper.parseTimestamp(message.sendAt),
            isNew = MessageStatusMapping.isNotRead(message.status),
            status = MessageStatusMapping.toDeliveryStatus(message.status),
            agent =
            if (message.agent != null) {
                // This explicit null check gives the same result as the let used in the other
                // converters: agent fields are copied, or the agent stays null.
                app.chat.Agent(
                    id = message.agent.id,
                    name = message.agent.name,
                    avatarUrl = message.agent.avatarUrl,
                )
            } else {
                null
            },
            attachment = message.fileInfo.toFileInfo(),
            progress = Progress(Progress.COMPLETE),
        )
        return entity
    }

    /**
     * Only status is required. A missing text becomes an empty string, so the resulting message's
     * text is never null.
     */
    fun toOperatorEvent(message: MessagePayloadDto): TextMessage? {
        if (message.status == null) {
            logger?.warning(
                message = "UnsupportedOperation: status can't be null for sender Operator",
                tag = "MapSocketEventToChatSocketEvent",
            )
            return null
        }

        return TextMessage(
            id = message.id,
            null,
            sendAt = dateTimeHelper.parseTimestamp(message.sendAt),
            isNew = MessageStatusMapping.isNotRead(message.status),
            status = MessageStatusMapping.toDeliveryStatus(message.status),
            text = message.text ?: "",
            agent = message.agent?.let {
                app.chat.Agent(
                    id = it.id,
                    name = it.name,
                    avatarUrl = it.avatarUrl,
                )
            },
        )
    }
}
