package app.chat

import app.chat.model.MessageAuthor
import app.chat.model.MessagePayloadDto
import app.chat.model.MessageStatusMapping
import app.chat.model.toFileInfo
import support.Logger

/**
 * Maps socket payloads to chat events. When a required field is missing, a method logs a warning
 * and returns null. With a null logger the warning is skipped.
 */
internal class ChatSocketEventMapper(
    private val dateTimeHelper: DateFormatter,
    private val chatFileUtils: FileStore,
    private val logger: Logger?,
) {
    /**
     * A survey must come from SYSTEM and carry surveyInfo, sendAt and status. The checks run in
     * this order, and only the first failure is logged.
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

        // The checks above let surveyInfo, sendAt and status be used as non-null from here on.
        return SurveyEvent(
            message = app.chat.Message(
                id = message.messageId,
                time = dateTimeHelper.parseTimestamp(message.sendAt),
                isNew = MessageStatusMapping.isNotRead(message.status),
                deliveryStatus = MessageStatusMapping.toDeliveryStatus(message.status),
                questionKind = when (message.surveyInfo.type) {
                    // The when has no else branch, so any new SurveyInfoTypeDto value must be
                    // mapped here or compilation fails.
                    SurveyInfoTypeDto.MESSAGE -> QuestionKind.MESSAGE
                    SurveyInfoTypeDto.NPS -> QuestionKind.NPS
                    SurveyInfoTypeDto.FCR -> QuestionKind.FCR
                },
                question = message.surveyInfo.question,
                possibleAnswers = message.surveyInfo.answers?.map {
                    AnswerOption(
                        value = it.answer,
                        description = it.description,
                    )
                },
                message = message.surveyInfo.description,
                minAnswers = message.surveyInfo.minAnswers,
                maxAnswers = message.surveyInfo.maxAnswers,
            ),
        )
    }

    /**
     * Always returns a result; only the id and time come from the payload.
     */
    fun toTextEvent(message: MessagePayloadDto): UnsupportedMessage {
        return UnsupportedMessage(
            ErrorItem(
                id = message.messageId,
                null,
                time = dateTimeHelper.parseTimestamp(message.sendAt),
            ),
        )
    }

    /**
     * fileInfo and status are required; a missing agent gives a null operator.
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

        // downloadStatus is always COMPLETED here, whatever the payload holds.
        return FileMessageEntity(
            id = message.messageId,
            null,
            time = dateTimeHelper.parseTimestamp(message.sendAt),
            isNew = MessageStatusMapping.isNotRead(message.status),
            deliveryStatus = MessageStatusMapping.toDeliveryStatus(message.status),
            operator = message.agent?.let {
                app.chat.Agent(
                    id = it.id,
                    name = it.name,
                    avatarUrl = it.avatarUrl,
                )
            },
            file = message.fileInfo.toFileInfo(),
            downloadStatus = FileDownloadStatus.COMPLETED,
        )
    }

    /**
     * Same checks and fields as toFileEvent, but the result is built as an ImageItem.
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
            id = message.messageId,
            null,
            time = dateTimeHelper.parseTimestamp(message.sendAt),
            isNew = MessageStatusMapping.isNotRead(message.status),
            deliveryStatus = MessageStatusMapping.toDeliveryStatus(message.status),
            operator =
            if (message.agent != null) {
                app.chat.Agent(
                    id = message.agent.id,
                    name = message.agent.name,
                    avatarUrl = message.agent.avatarUrl,
                )
            } else {
                null
            },
            file = message.fileInfo.toFileInfo(),
            downloadStatus = FileDownloadStatus.COMPLETED,
        )
        return entity
    }

    /**
     * Only status is required. Missing text becomes an empty string, and a missing agent gives a
     * null operator.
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
            id = message.messageId,
            null,
            time = dateTimeHelper.parseTimestamp(message.sendAt),
            isNew = MessageStatusMapping.isNotRead(message.status),
            deliveryStatus = MessageStatusMapping.toDeliveryStatus(message.status),
            text = message.text ?: "",
            operator = message.agent?.let {
                app.chat.Agent(
                    id = it.id,
                    name = it.name,
                    avatarUrl = it.avatarUrl,
                )
            },
        )
    }
}
