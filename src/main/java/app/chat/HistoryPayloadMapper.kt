package app.chat

import app.chat.model.MessageAuthor
import app.chat.model.MessagePayloadDto
import app.chat.model.MessageStatusMapping
import app.chat.model.MessageType2
import app.chat.model.QuestionType
import app.chat.model.SuggestionType
import app.chat.model.toFileInfo
import support.Logger

internal class HistoryPayloadMapper(
    private val dateTimeHelper: DateFormatter,
    private val chatFileUtils: FileStore,
    private val logger: Logger?
) {

    fun mapPayloadsToMessages(payloads: List<MessagePayloadDto>): ArrayList<ChatItem> {
        val messages = ArrayList<ChatItem>()
        payloads.map { payload ->
            when (payload.from) {
                MessageAuthor.OPERATOR -> {
                    if (payload.status == null) {
                        logger?.warning(
                            message = "UnsupportedOperation: status can't be null for sender Operator",
                            tag = "MapHistoryPayloadToMessage"
                        )
                        null
                    } else when (payload.type) {
                        MessageType2.TEXT -> {
                            TextMessage(
                                id = payload.messageId,
                                text = payload.text ?: "",
                                sendAt = dateTimeHelper.parseTimestamp(payload.sendAt),
                                notRead = MessageStatusMapping.isNotRead(payload.status),
                                deliveryStatus = MessageStatusMapping.toDeliveryStatus(payload.status),
                                agent = payload.agent?.let {
                                    Agent(
                                        id = it.id,
                                        avatarUrl = it.avatarUrl,
                                        name = it.name
                                    )
                                }
                            )
                        }

                        MessageType2.FILE -> {
                            when {
                                payload.fileInfo == null -> {
                                    logger?.warning(
                                        message = "UnsupportedOperation: FileInfo can't be null for MessageType.FILE",
                                        tag = "MapHistoryPayloadToMessage"
                                    )
                                    null
                                }

                                chatFileUtils.matchesType(
                                    payload.fileInfo.fileName!!,
                                    GIF_FILE_TYPE
                                ) -> {
                                    FileMessageEntity(
                                        id = payload.messageId,
                                        sendAt = dateTimeHelper.parseTimestamp(payload.sendAt),
                                        notRead = MessageStatusMapping.isNotRead(payload.status),
                                        deliveryStatus = MessageStatusMapping.toDeliveryStatus(payload.status),
                                        agent = payload.agent?.let {
                                            Agent(
                                                id = it.id,
                                                avatarUrl = it.avatarUrl,
                                                name = it.name
                                            )
                                        },
                                        fileInfo = payload.fileInfo.toFileInfo(),
                                        progress = Progress.COMPLETE
                                    )
                                }

                                chatFileUtils.matchesType(
                                    payload.fileInfo.fileName!!,
                                    IMAGE_FILE_TYPE
                                ) -> {
                                    ImageItem(
                                        id = payload.messageId,
                                        sendAt = dateTimeHelper.parseTimestamp(payload.sendAt),
                                        fileInfo = payload.fileInfo.toFileInfo(),
                                        notRead = MessageStatusMapping.isNotRead(payload.status),
                                        deliveryStatus = MessageStatusMapping.toDeliveryStatus(payload.status),
                                        agent = payload.agent?.let {
                                            Agent(
                                                id = it.id,
                                                avatarUrl = it.avatarUrl,
                                                name = it.name
                                            )
                                        },
                                        progress = Progress.COMPLETE
                                    )
                                }

                                else -> {
                                    logger?.warning(
                                        message = "UnsupportedOperation: Unsupported file extension ${payload.fileInfo.fileName}",
                                        tag = "MapHistoryPayloadToMessage"
                                    )
                                    ErrorItem(
                                        id = payload.messageId,
                                        sendAt = dateTimeHelper.parseTimestamp(payload.sendAt)
                                    )
                                }
                            }
                        }

                        else -> {
                            logger?.warning(
                                message = "UnsupportedOperation: Client message can't be ${payload.type} file type",
                                tag = "MapHistoryPayloadToMessage"
                            )
                            ErrorItem(
                                id = payload.messageId,
                                sendAt = dateTimeHelper.parseTimestamp(payload.sendAt)
                            )
                        }
                    }
                }

                MessageAuthor.CLIENT -> {
                    if (payload.status == null) {
                        logger?.warning(
                            message = "UnsupportedOperation: MessageStatus can't be null for SenderType.CLIENT",
                            tag = "MapHistoryPayloadToMessage"
                        )
                        null
                    } else when (payload.type) {
                        MessageType2.TEXT -> {
                            TextMessage3(
                                id = payload.messageId,
                                text = payload.text,
                                sendAt = dateTimeHelper.parseTimestamp(payload.sendAt),
                                deliveryStatus = MessageStatusMapping.toDeliveryStatus(payload.status)
                            )
                        }

                        MessageType2.FILE -> {
                            when {
                                payload.fileInfo == null -> {
                                    logger?.warning(
                                        message = "UnsupportedOperation: FileInfo can't be null for MessageType.FILE",
                                        tag = "MapHistoryPayloadToMessage"
                                    )
                                    null
                                }

                                chatFileUtils.matchesType(
                                    payload.fileInfo.fileName!!,
                                    GIF_FILE_TYPE
                                ) -> {
                                    FileMessage(
                                        id = payload.messageId,
                                        sendAt = dateTimeHelper.parseTimestamp(payload.sendAt),
                                        deliveryStatus = MessageStatusMapping.toDeliveryStatus(payload.status),
                                        fileInfo = payload.fileInfo.toFileInfo(),
                                        progress = Progress.COMPLETE
                                    )
                                }

                                chatFileUtils.matchesType(
                                    payload.fileInfo.fileName!!,
                                    IMAGE_FILE_TYPE
                                ) -> {
                                    ImageMessage2(
                                        id = payload.messageId,
                                        sendAt = dateTimeHelper.parseTimestamp(payload.sendAt),
                                        deliveryStatus = MessageStatusMapping.toDeliveryStatus(payload.status),
                                        fileInfo = payload.fileInfo.toFileInfo(),
                                        progress = Progress.COMPLETE
                                    )
                                }

                                else -> {
                                    logger?.warning(
                                        message = "UnsupportedOperation: Unsupported file extension",
                                        tag = "MapHistoryPayloadToMessage"
                                    )
                                    ErrorItem(
                                        id = payload.messageId,
                                        sendAt = dateTimeHelper.parseTimestamp(payload.sendAt)
                                    )
                                }
                            }
                        }

                        else -> {
                            logger?.warning(
                                message = "UnsupportedOperation: Client message can't be ${payload.type} file type",
                                tag = "MapHistoryPayloadToMessage"
                            )
                            ErrorItem(
                                id = payload.messageId,
                                sendAt = dateTimeHelper.parseTimestamp(payload.sendAt)
                            )
                        }
                    }
                }

                MessageAuthor.BOT -> {
                    val botButtons = ArrayList<ChatItem>()

                    val botMessages = if (payload.status == null) {
                        logger?.warning(
                            message = "UnsupportedOperation: status can't be null for sender Bot",
                            tag = "MapHistoryPayloadToMessage"
                        )
                        null
                    } else when (payload.type) {
                        MessageType2.SUGGESTION -> {

                            payload.suggestions?.filter { it.type == SuggestionType.TEXT }
                                ?.forEachIndexed { index, suggestion ->
                                    botButtons.add(
                                        BotText(
                                            id = payload.messageId,
                                            sendAt = dateTimeHelper.parseTimestamp(payload.sendAt),
                                            notRead = MessageStatusMapping.isNotRead(payload.status),
                                            deliveryStatus = MessageStatusMapping.toDeliveryStatus(
                                                payload.status
                                            ),
                                            agent = payload.agent?.let {
                                                Agent(
                                                    id = it.id,
                                                    avatarUrl = it.avatarUrl,
                                                    name = it.name
                                                )
                                            },
                                            order = index,
                                            text = suggestion.text
                                        )
                                    )
                                }

                            botButtons.add(
                                BotButtonsMessage(
                                    id = payload.messageId,
                                    sendAt = dateTimeHelper.parseTimestamp(payload.sendAt) + 1,
                                    notRead = false,
                                    buttons = payload.suggestions?.filter {
                                        it.type == SuggestionType.BUTTON || it.type == SuggestionType.INLINEBUTTON
                                    }?.map { suggestionDto ->
                                        ChatButton(
                                            text = suggestionDto.text,
                                            link = suggestionDto.link
                                        )
                                    },
                                )
                            )

                            botButtons
                        }

                        else -> {
                            logger?.warning(
                                message = "UnsupportedOperation: type can't be not SUGGESTION for sender Bot",
                                tag = "MapHistoryPayloadToMessage"
                            )
                            null
                        }
                    }
                    // A bot payload expands into several items, so they are added here directly
                    botMessages?.let { messages.addAll(it) }
                    null
                }

                MessageAuthor.SYSTEM -> {
                    when (payload.type) {
                        MessageType2.COMMAND -> {
                            when {
                                payload.commandType != null -> {
                                    SystemMessage2(
                                        id = payload.messageId,
                                        sendAt = dateTimeHelper.parseTimestamp(payload.sendAt),
                                        commandType = payload.commandType
                                    )
                                }

                                else -> {
                                    null
                                }
                            }
                        }

                        MessageType2.FILE -> {
                            logger?.warning(
                                message = "UnsupportedOperation: unknown Sender",
                                tag = "MapHistoryPayloadToMessage"
                            )
                            ErrorItem(
                                id = payload.messageId,
                                sendAt = dateTimeHelper.parseTimestamp(payload.sendAt)
                            )
                        }

                        MessageType2.SURVEY -> {
                            when {
                                payload.surveyInfo == null -> {
                                    logger?.warning(
                                        message = "UnsupportedOperation: surveyInfo can't be null for MessageType.SURVEY",
                                        tag = "MapHistoryPayloadToMessage"
                                    )
                                    null
                                }

                                payload.sendAt == null -> {
                                    logger?.warning(
                                        message = "UnsupportedOperation: sendAt can't be null for MessageType.SURVEY",
                                        tag = "MapHistoryPayloadToMessage"
                                    )
                                    null
                                }

                                payload.status == null -> {
                                    logger?.warning(
                                        message = "UnsupportedOperation: status can't be null for MessageType.SURVEY",
                                        tag = "MapHistoryPayloadToMessage"
                                    )
                                    null
                                }

                                else -> {
                                    Message(
                                        id = payload.messageId,
                                        sendAt = dateTimeHelper.parseTimestamp(payload.sendAt),
                                        notRead = MessageStatusMapping.isNotRead(payload.status),
                                        deliveryStatus = MessageStatusMapping.toDeliveryStatus(payload.status),
                                        kind = when (payload.surveyInfo.questionType) {
                                            QuestionType.NPS -> QuestionKind.NPS
                                            QuestionType.FCR -> QuestionKind.FCR
                                            QuestionType.MESSAGE -> QuestionKind.MESSAGE
                                        },
                                        question = payload.surveyInfo.question,
                                        answers = payload.surveyInfo.answers?.map {
                                            AnswerOption(
                                                value = it.answer,
                                                title = it.description
                                            )
                                        },
                                        comment = payload.surveyInfo.comment,
                                        scaleMin = payload.surveyInfo.scaleMin,
                                        scaleMax = payload.surveyInfo.scaleMax
                                    )
                                }
                            }
                        }

                        else -> {
                            logger?.warning(
                                message = "UnsupportedOperation: unknown Sender",
                                tag = "MapHistoryPayloadToMessage"
                            )
                            ErrorItem(
                                id = payload.messageId,
                                sendAt = dateTimeHelper.parseTimestamp(payload.sendAt)
                            )
                        }
                    }
                }

                else -> {
                    logger?.warning(
                        message = "UnsupportedOperation: unknown SenderType",
                        tag = "MapHistoryPayloadToMessage"
                    )
                    ErrorItem(
                        id = payload.messageId,
                        sendAt = dateTimeHelper.parseTimestamp(payload.sendAt)
                    )
                }
            }?.let { messages.add(it) }
        }

        return messages
    }
}
