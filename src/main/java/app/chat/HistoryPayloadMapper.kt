/*
 * Turns a list of chat history payloads into display items, branching first on the author
 * (operator, client, bot, system) and then on the message type. Each branch yields one item or
 * null, and non-null results are appended in input order. A bot payload appends its expanded items
 * itself and yields null. Payloads missing a required field are logged through the optional logger
 * and dropped. Unsupported types or file extensions are logged and kept as an ErrorItem carrying
 * the payload's id and time. Timestamps go through the DateFormatter, and file kinds through the
 * FileStore's matchesType, testing DOCUMENT_TYPES before IMAGE_TYPES.
 */
package app.chat

import app.chat.model.MessageAuthor
import app.chat.model.MessagePayloadDto
import app.chat.model.MessageStatusMapping
import app.chat.model.MessageType2
import app.chat.model.QuestionType
import app.chat.model.SuggestionType
import app.chat.model.toFileInfo
import support.Logger

/**
 * Keeps no state between calls beyond its three collaborators. The logger may be null, and then
 * every warning below is skipped while the mapping itself is unchanged.
 */
internal class HistoryPayloadMapper(
    private val dateTimeHelper: DateFormatter,
    private val chatFileUtils: FileStore,
    private val logger: Logger?
) {

    /**
     * Returns a new list on each call, and an empty input gives an empty list. Items follow
     * payload order, except that one bot suggestion payload contributes several consecutive items
     * and dropped payloads contribute none.
     */
    fun mapPayloadsToMessages(payloads: List<MessagePayloadDto>): ArrayList<ChatItem> {
        val messages = ArrayList<ChatItem>()
        // map is used only for its side effects. Each branch's result is added through the
        // trailing let, and the list that map builds is discarded.
        payloads.map { payload ->
            when (payload.from) {
                MessageAuthor.OPERATOR -> {
                    // An operator payload without a status is dropped, because both its read state
                    // and its delivery status are derived from the status.
                    if (payload.status == null) {
                        logger?.warning(
                            message = "UnsupportedOperation: status can't be null for sender Operator",
                            tag = "MapHistoryPayloadToMessage"
                        )
                        null
                    } else when (payload.type) {
                        // Missing text becomes an empty string. isNew is true when the status maps
                        // as not read, and the agent, if present, is copied field by field into an
                        // Agent.
                        MessageType2.TEXT -> {
                            TextMessage(
                                id = payload.id,
                                dialogId = null,
                                text = payload.text ?: "",
                                sendAt = dateTimeHelper.parseTimestamp(payload.sendAt),
                                isNew = MessageStatusMapping.isNotRead(payload.status),
                                status = MessageStatusMapping.toDeliveryStatus(payload.status),
                                agent = payload.agent?.let {
                                    Agent(
                                        id = it.id,
                                        avatarUrl = it.avatarUrl,
                                        name = it.name
                                    )
                                }
                            )
                        }

                        // Files are classified by their original filename. Documents are tested
                        // before images, so a name matching both lists becomes a document, and a
                        // name matching neither becomes an ErrorItem.
                        MessageType2.FILE -> {
                            when {
                                // With no fileInfo there is nothing to attach, so the payload is
                                // dropped instead of being turned into an ErrorItem.
                                payload.fileInfo == null -> {
                                    logger?.warning(
                                        message = "UnsupportedOperation: FileInfo can't be null for MessageType.FILE",
                                        tag = "MapHistoryPayloadToMessage"
                                    )
                                    null
                                }

                                chatFileUtils.matchesType(
                                    payload.fileInfo.originalFilename,
                                    DOCUMENT_TYPES
                                ) -> {
                                    // Progress is fixed at Progress.COMPLETE for every file and
                                    // image item built in this mapper.
                                    FileMessageEntity(
                                        id = payload.id,
                                        dialogId = null,
                                        sendAt = dateTimeHelper.parseTimestamp(payload.sendAt),
                                        isNew = MessageStatusMapping.isNotRead(payload.status),
                                        status = MessageStatusMapping.toDeliveryStatus(payload.status),
                                        agent = payload.agent?.let {
                                            Agent(
                                                id = it.id,
                                                avatarUrl = it.avatarUrl,
                                                name = it.name
                                            )
                                        },
                                        attachment = payload.fileInfo.toFileInfo(),
                                        progress = Progress(Progress.COMPLETE)
                                    )
                                }

                                chatFileUtils.matchesType(
                                    payload.fileInfo.originalFilename,
                                    IMAGE_TYPES
                                ) -> {
                                    ImageItem(
                                        id = payload.id,
                                        dialogId = null,
                                        sendAt = dateTimeHelper.parseTimestamp(payload.sendAt),
                                        attachment = payload.fileInfo.toFileInfo(),
                                        isNew = MessageStatusMapping.isNotRead(payload.status),
                                        status = MessageStatusMapping.toDeliveryStatus(payload.status),
                                        agent = payload.agent?.let {
                                            Agent(
                                                id = it.id,
                                                avatarUrl = it.avatarUrl,
                                                name = it.name
                                            )
                                        },
                                        progress = Progress(Progress.COMPLETE)
                                    )
                                }

                                else -> {
                                    // The warning includes the unsupported filename. The payload
                                    // still yields an ErrorItem, so it keeps its place in the
                                    // list.
                                    logger?.warning(
                                        message = "UnsupportedOperation: Unsupported file extension ${payload.fileInfo.originalFilename}",
                                        tag = "MapHistoryPayloadToMessage"
                                    )
                                    ErrorItem(
                                        id = payload.id,
                                        sendAt = dateTimeHelper.parseTimestamp(payload.sendAt)
                                    )
                                }
                            }
                        }

                        else -> {
                            // Any operator type other than TEXT or FILE is kept as an ErrorItem.
                            logger?.warning(
                                message = "UnsupportedOperation: Client message can't be ${payload.type} file type",
                                tag = "MapHistoryPayloadToMessage"
                            )
                            ErrorItem(
                                id = payload.id,
                                sendAt = dateTimeHelper.parseTimestamp(payload.sendAt)
                            )
                        }
                    }
                }

                // Client payloads follow the operator rules for a missing status and for file
                // classification. They carry no agent and are always built with isNew set to
                // false.
                MessageAuthor.CLIENT -> {
                    if (payload.status == null) {
                        logger?.warning(
                            message = "UnsupportedOperation: MessageStatus can't be null for SenderType.CLIENT",
                            tag = "MapHistoryPayloadToMessage"
                        )
                        null
                    } else when (payload.type) {
                        MessageType2.TEXT -> {
                            // Unlike the operator branch, the text is passed through as it is,
                            // with no empty-string default.
                            TextMessage3(
                                id = payload.id,
                                dialogId = null,
                                isNew = false,
                                text = payload.text,
                                sendAt = dateTimeHelper.parseTimestamp(payload.sendAt),
                                status = MessageStatusMapping.toDeliveryStatus(payload.status)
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
                                    payload.fileInfo.originalFilename,
                                    DOCUMENT_TYPES
                                ) -> {
                                    // Client documents and images use FileMessage and
                                    // ImageMessage2 instead of the operator's FileMessageEntity
                                    // and ImageItem, with the same fixed progress.
                                    FileMessage(
                                        id = payload.id,
                                        dialogId = null,
                                        isNew = false,
                                        sendAt = dateTimeHelper.parseTimestamp(payload.sendAt),
                                        status = MessageStatusMapping.toDeliveryStatus(payload.status),
                                        attachment = payload.fileInfo.toFileInfo(),
                                        progress = Progress(Progress.COMPLETE)
                                    )
                                }

                                chatFileUtils.matchesType(
                                    payload.fileInfo.originalFilename,
                                    IMAGE_TYPES
                                ) -> {
                                    ImageMessage2(
                                        id = payload.id,
                                        dialogId = null,
                                        isNew = false,
                                        sendAt = dateTimeHelper.parseTimestamp(payload.sendAt),
                                        status = MessageStatusMapping.toDeliveryStatus(payload.status),
                                        attachment = payload.fileInfo.toFileInfo(),
                                        progress = Progress(Progress.COMPLETE)
                                    )
                                }

                                else -> {
                                    // The payload is kept as an ErrorItem, but this warning does
                                    // not name the file.
                                    logger?.warning(
                                        message = "UnsupportedOperation: Unsupported file extension",
                                        tag = "MapHistoryPayloadToMessage"
                                    )
                                    ErrorItem(
                                        id = payload.id,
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
                                id = payload.id,
                                sendAt = dateTimeHelper.parseTimestamp(payload.sendAt)
                            )
                        }
                    }
                }

                // A suggestion payload can produce several items, so they are collected in
                // botButtons rather than returned as a single item.
                MessageAuthor.BOT -> {
                    val botButtons = ArrayList<ChatItem>()

                    // A missing status, or any type other than SUGGESTION, leaves botMessages
                    // null, so this payload adds nothing.
                    val botMessages = if (payload.status == null) {
                        logger?.warning(
                            message = "UnsupportedOperation: status can't be null for sender Bot",
                            tag = "MapHistoryPayloadToMessage"
                        )
                        null
                    } else when (payload.type) {
                        MessageType2.SUGGESTION -> {

                            // Only TEXT suggestions become BotText items, indexed from 0 within
                            // the filtered list. For suggestions [TEXT "a", BUTTON "b", TEXT "c"]
                            // this gives BotText index 0 "a" and index 1 "c", both with the
                            // payload's id, time and status.
                            payload.suggestions?.filter { it.type == SuggestionType.TEXT }
                                ?.forEachIndexed { index, suggestion ->
                                    botButtons.add(
                                        BotText(
                                            id = payload.id,
                                            dialogId = null,
                                            sendAt = dateTimeHelper.parseTimestamp(payload.sendAt),
                                            isNew = MessageStatusMapping.isNotRead(payload.status),
                                            status = MessageStatusMapping.toDeliveryStatus(
                                                payload.status
                                            ),
                                            agent = payload.agent?.let {
                                                Agent(
                                                    id = it.id,
                                                    avatarUrl = it.avatarUrl,
                                                    name = it.name
                                                )
                                            },
                                            index = index,
                                            text = suggestion.text
                                        )
                                    )
                                }

                            // One BotButtonsMessage always follows the texts, even when there are
                            // no button suggestions. In the example above it holds one ChatButton
                            // "b", making three items in all. Its sendAt is one greater than the
                            // parsed payload time, so it is strictly later than the texts, and it
                            // is built with isNew set to false.
                            botButtons.add(
                                BotButtonsMessage(
                                    id = payload.id,
                                    dialogId = null,
                                    sendAt = dateTimeHelper.parseTimestamp(payload.sendAt) + 1,
                                    isNew = false,
                                    buttons = payload.suggestions?.filter {
                                        // BUTTON and INLINEBUTTON suggestions are merged into one
                                        // list without distinction. A null suggestions list leaves
                                        // buttons null rather than empty.
                                        it.type == SuggestionType.BUTTON || it.type == SuggestionType.INLINEBUTTON
                                    }?.mapTo(ArrayList()) { suggestionDto ->
                                        ChatButton(
                                            text = suggestionDto.text,
                                            link = suggestionDto.link
                                        )
                                    },
                                )
                            )

                            // The list filled above is the one returned, so botMessages refers to
                            // botButtons itself.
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
                    // Returning null keeps the trailing let from adding a second copy for this
                    // payload.
                    null
                }

                // System payloads are not checked for a status up front; only the survey case
                // requires one.
                MessageAuthor.SYSTEM -> {
                    when (payload.type) {
                        MessageType2.COMMAND -> {
                            when {
                                // A command without a commandType is dropped silently, with no
                                // warning logged.
                                payload.commandType != null -> {
                                    SystemMessage2(
                                        id = payload.id,
                                        sendAt = dateTimeHelper.parseTimestamp(payload.sendAt),
                                        commandType = payload.commandType
                                    )
                                }

                                else -> {
                                    null
                                }
                            }
                        }

                        // A system file is kept as an ErrorItem and logged under the same
                        // unknown-sender message as the fallback below.
                        MessageType2.FILE -> {
                            logger?.warning(
                                message = "UnsupportedOperation: unknown Sender",
                                tag = "MapHistoryPayloadToMessage"
                            )
                            ErrorItem(
                                id = payload.id,
                                sendAt = dateTimeHelper.parseTimestamp(payload.sendAt)
                            )
                        }

                        // Three fields are checked in this order, and the first missing one is
                        // logged and the payload dropped. A survey lacking both surveyInfo and
                        // sendAt therefore logs only the surveyInfo warning.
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
                                    // The payload id becomes surveyId, and the remaining survey
                                    // fields are copied from surveyInfo unchanged.
                                    Message(
                                        surveyId = payload.id,
                                        sendAt = dateTimeHelper.parseTimestamp(payload.sendAt),
                                        isNew = MessageStatusMapping.isNotRead(payload.status),
                                        status = MessageStatusMapping.toDeliveryStatus(payload.status),
                                        questionKind = when (payload.surveyInfo.questionType) {
                                            // This when is used as an argument value, so it must
                                            // cover every QuestionType. Adding a QuestionType
                                            // requires a branch here for the code to compile.
                                            QuestionType.NPS -> QuestionKind.NPS
                                            QuestionType.FCR -> QuestionKind.FCR
                                            QuestionType.MESSAGE -> QuestionKind.MESSAGE
                                        },
                                        question = payload.surveyInfo.question,
                                        answers = payload.surveyInfo.answers?.map {
                                            // A null answers list stays null. Otherwise each
                                            // answer keeps its number and description, in the same
                                            // order.
                                            AnswerOption(
                                                answerNumber = it.answerNumber,
                                                description = it.description
                                            )
                                        },
                                        dateEnd = payload.surveyInfo.dateEnd,
                                        questionNumber = payload.surveyInfo.questionNumber,
                                        questionQuantity = payload.surveyInfo.questionQuantity
                                    )
                                }
                            }
                        }

                        else -> {
                            // Any other system type is kept as an ErrorItem.
                            logger?.warning(
                                message = "UnsupportedOperation: unknown Sender",
                                tag = "MapHistoryPayloadToMessage"
                            )
                            ErrorItem(
                                id = payload.id,
                                sendAt = dateTimeHelper.parseTimestamp(payload.sendAt)
                            )
                        }
                    }
                }

                else -> {
                    // An author outside the four handled values is kept as an ErrorItem instead of
                    // being dropped.
                    logger?.warning(
                        message = "UnsupportedOperation: unknown SenderType",
                        tag = "MapHistoryPayloadToMessage"
                    )
                    ErrorItem(
                        id = payload.id,
                        sendAt = dateTimeHelper.parseTimestamp(payload.sendAt)
                    )
                }
            }?.let { messages.add(it) }
        }

        // The list is built fresh on each call and is not kept by the mapper.
        return messages
    }
}
