/*
 * Turns each list of chat items a flow collects into a list of DialogInfo display models and
 * passes it on to another collector. Each batch is sorted with ComparatorByTime, trimmed of extra
 * bot-button messages, then mapped item by item into a display type picked by the item's runtime
 * class. Grouping flags such as isCompact, isWithName and isWithAvatar come from comparing each
 * item with its neighbours in the trimmed list. The date parts and the grouping checks all come
 * from converter.mapper.
 */
package app.chat

import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps no state between batches, so each emit is worked out only from the list it is given;
 * converter is used only through its mapper, for date parts and grouping checks.
 */
class MessageMapper(
    private val sink: FlowCollector<List<DialogInfo>>,
    private val converter: MessageHistoryRepository
) : FlowCollector<List<ChatItem>> {
    /**
     * Suspends until sink has taken the mapped list, so exactly one list goes downstream per
     * incoming list, and an empty input yields an empty output.
     */
    override suspend fun emit(value: List<ChatItem>) {
        // The order of steps matters: the filter keeps a BotButtonsMessage only at index 0 of the
        // sorted list, so it must run after sorting. Given sorted [buttons A, text, buttons B], A
        // is kept and B is dropped. Neighbour lookups below read the filtered list, so a dropped
        // buttons message never counts as anyone's previous or next item.
        sink.emit(value.sortedWith(ComparatorByTime())
            .filterIndexed { index, item -> item !is BotButtonsMessage || index == 0 }
            .let { messages -> messages.mapIndexed { index, item ->
                when (item) {
                    is ImageMessage2 -> {
                        // At index 0 this is null, and it is passed on to isSameClientGroup as it
                        // is.
                        val previousItem = messages.getOrNull(index - 1)
                        // The attachment is always marked UPLOADED, whatever progress value the
                        // item carries.
                        ImageMessage(
                            id = item.id,
                            timestamp = item.sendAt,
                            date = converter.mapper.dateTimeHelper.dateParts(item.sendAt),
                            isNew = item.isNew,
                            attachmentInfo = SentAttachment(
                                attachmentUrl = item.attachment.fileUrl,
                                attachmentName = item.attachment.fileName,
                                uploadProgress = item.progress,
                                attachmentSize = item.attachment.fileSize,
                                uploadState = UploadState.UPLOADED
                            ),
                            status = item.status,
                            isCompact = converter.mapper.isSameClientGroup(previousItem, item.sendAt)
                        )
                    }

                    is FileMessage -> {
                        // As with images, the first item of the batch has no previous item and
                        // passes null.
                        val previousItem = messages.getOrNull(index - 1)
                        // Built like the sent image above, with the same fixed UPLOADED state.
                        Document(
                            id = item.id,
                            timestamp = item.sendAt,
                            date = converter.mapper.dateTimeHelper.dateParts(item.sendAt),
                            isNew = item.isNew,
                            attachmentInfo = SentAttachment(
                                attachmentUrl = item.attachment.fileUrl,
                                attachmentName = item.attachment.fileName,
                                uploadProgress = item.progress,
                                attachmentSize = item.attachment.fileSize,
                                uploadState = UploadState.UPLOADED
                            ),
                            status = item.status,
                            isCompact = converter.mapper.isSameClientGroup(previousItem, item.sendAt)
                        )
                    }

                    is BotText -> {
                        // Both neighbours are nullable. A missing next item makes isWithName true,
                        // and a missing previous item makes isCompact false and isWithAvatar true.
                        val nextItem = messages.getOrNull(index + 1)
                        // Example: previous sendAt 1_000_500_000 and this sendAt 1_000_000_000
                        // give a difference of 500_000, which is within 600_000, so with a BotText
                        // previous this item is compact and shows no avatar. The difference is not
                        // made absolute, so any previous BotText whose sendAt is not more than
                        // 600_000 above this one also counts.
                        val previousItem = messages.getOrNull(index - 1)
                        // bot messages less than ten minutes (600 000 ms) apart are grouped together
                        BotTextMessage(
                            id = item.id,
                            timestamp = item.sendAt,
                            date = converter.mapper.dateTimeHelper.dateParts(item.sendAt),
                            isNew = item.isNew,
                            text = item.text,
                            isCompact = previousItem?.let { it.sendAt - item.sendAt <= 600_000L && previousItem is BotText } ?: false,
                            isWithName = nextItem?.let { item.sendAt - it.sendAt <= 600_000L && nextItem is BotText }?.not() ?: true,
                            isWithAvatar = previousItem?.let { it.sendAt - item.sendAt <= 600_000L && previousItem is BotText }?.not() ?: true,
                            agent = item.agent
                        )
                    }

                    is BotButtonsMessage -> {
                        // No neighbour checks here, because the filter above leaves at most one
                        // buttons message, and only at the head of the list.
                        BotButtons(
                            id = item.id,
                            timestamp = item.sendAt,
                            date = converter.mapper.dateTimeHelper.dateParts(item.sendAt),
                            isNew = item.isNew,
                            buttons = item.buttons
                        )
                    }

                    is ErrorItem -> {
                        // Only id and timestamps are carried over; no content of the failed item
                        // reaches the display model.
                        UnsupportedMessage2(
                            id = item.id,
                            timestamp = item.sendAt,
                            date = converter.mapper.dateTimeHelper.dateParts(item.sendAt)
                        )
                    }

                    is TextMessage -> {
                        // The next item only affects the name flag when it is a ChatBaseStore.
                        // Otherwise, or at the end of the list, the name is shown.
                        val nextItem = messages.getOrNull(index + 1)
                        // isWithAvatar is always the negation of isCompact, so an avatar appears
                        // only on the first message of a same-user run.
                        val previousItem = messages.getOrNull(index - 1)
                        // isSameUser and isSameUserRecent are called with the raw neighbour and
                        // the current item. What counts as the same user is decided by the mapper.
                        OperatorTextMessage2(
                            id = item.id,
                            timestamp = item.sendAt,
                            date = converter.mapper.dateTimeHelper.dateParts(item.sendAt),
                            text = item.text,
                            isCompact = converter.mapper.isSameUser(previousItem, item),
                            isWithName = (nextItem as? ChatBaseStore)?.let { converter.mapper.isSameUserRecent(it, item) }?.not() ?: true,
                            isWithAvatar = converter.mapper.isSameUser(previousItem, item).not(),
                            isNew = item.isNew,
                            agent = item.agent
                        )
                    }

                    is ImageItem -> {
                        // Same neighbour rules as operator text, so images and texts from one
                        // operator group together.
                        val nextItem = messages.getOrNull(index + 1)
                        val previousItem = messages.getOrNull(index - 1)
                        // Received attachments always start as NOT_DOWNLOADED here, even when
                        // progress is non-zero.
                        ImageMessage3(
                            attachmentInfo = ReceivedAttachment(
                                attachmentUrl = item.attachment.fileUrl,
                                attachmentName = item.attachment.fileName,
                                downloadProgress = item.progress,
                                attachmentSize = item.attachment.fileSize,
                                downloadState = DownloadState.NOT_DOWNLOADED
                            ),
                            id = item.id,
                            timestamp = item.sendAt,
                            date = converter.mapper.dateTimeHelper.dateParts(item.sendAt),
                            isNew = item.isNew,
                            isCompact = converter.mapper.isSameUser(previousItem, item),
                            isWithName = (nextItem as? ChatBaseStore)?.let { converter.mapper.isSameUserRecent(it, item) }?.not() ?: true,
                            isWithAvatar = converter.mapper.isSameUser(previousItem, item).not(),
                            agent = item.agent
                        )
                    }

                    is FileMessageEntity -> {
                        // Uses the same neighbour logic as ImageItem and TextMessage.
                        val nextItem = messages.getOrNull(index + 1)
                        val previousItem = messages.getOrNull(index - 1)
                        Document2(
                            attachmentInfo = ReceivedAttachment(
                                attachmentUrl = item.attachment.fileUrl,
                                attachmentName = item.attachment.fileName,
                                downloadProgress = item.progress,
                                attachmentSize = item.attachment.fileSize,
                                downloadState = DownloadState.NOT_DOWNLOADED
                            ),
                            id = item.id,
                            timestamp = item.sendAt,
                            date = converter.mapper.dateTimeHelper.dateParts(item.sendAt),
                            isNew = item.isNew,
                            isCompact = converter.mapper.isSameUser(previousItem, item),
                            isWithName = (nextItem as? ChatBaseStore)?.let { converter.mapper.isSameUserRecent(it, item) }?.not() ?: true,
                            isWithAvatar = converter.mapper.isSameUser(previousItem, item).not(),
                            agent = item.agent
                        )
                    }

                    is SystemMessage2 -> {
                        // System messages take no part in grouping and carry only their command
                        // type.
                        SystemMessage(
                            id = item.id,
                            timestamp = item.sendAt,
                            date = converter.mapper.dateTimeHelper.dateParts(item.sendAt),
                            commandType = item.commandType,
                            isNew = item.isNew
                        )
                    }

                    is TextMessage3 -> {
                        // Client text is grouped with isSameClientGroup by send time, not with the
                        // user checks used for operator items.
                        val previousItem = messages.getOrNull(index - 1)
                        // A null text becomes an empty string.
                        ClientTextMessage(
                            id = item.id,
                            timestamp = item.sendAt,
                            date = converter.mapper.dateTimeHelper.dateParts(item.sendAt),
                            text = item.text ?: "",
                            status = item.status,
                            isCompact = converter.mapper.isSameClientGroup(previousItem, item.sendAt),
                            isNew = item.isNew
                        )
                    }

                    is Message -> {
                        // The id is taken from surveyId rather than an item id. The step number
                        // and total come straight from the question fields.
                        SurveyItem(
                            id = item.surveyId,
                            timestamp = item.sendAt,
                            date = converter.mapper.dateTimeHelper.dateParts(item.sendAt),
                            isNew = item.isNew,
                            kind = item.questionKind,
                            question = item.question,
                            answers = item.answers,
                            stepNumber = item.questionNumber,
                            stepTotal = item.questionQuantity
                        )
                    }

                    else -> throw IllegalArgumentException("Unknown chat item $item")
                }
            } })
    }
}
