package app.chat

import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts a flow of DialogItem lists into ChatItem lists and forwards each mapped list to sink, one
 * emission per input.
 */
class MessageMapper(
    private val sink: FlowCollector<List<ChatItem>>,
    private val converter: MessageHistoryRepository
) : FlowCollector<List<DialogItem>> {
    override suspend fun emit(value: List<DialogItem>) {
        // The list is sorted before filtering, so index 0 in the filter is the first item by
        // ComparatorByTime. Only a BotButtonMessage in that spot survives, and every other one is
        // dropped. The neighbour lookups below read the filtered list, so dropped buttons never
        // split a group.
        sink.emit(value.sortedWith(ComparatorByTime())
            .filterIndexed { index, item -> item !is BotButtonMessage || index == 0 }
            .let { messages -> messages.mapIndexed { index, item ->
                when (item) {
                    is ClientImageMessage -> {
                        // At index 0 there is no previous item, so isSameClientGroup receives
                        // null.
                        val previousItem = messages.getOrNull(index - 1)
                        // uploadState is always UPLOADED here, whatever value progress holds.
                        ClientImageItem(
                            id = item.id,
                            sendAt = item.sendAt,
                            date = converter.mapper.dateTimeHelper.dateParts(item.sendAt),
                            isNew = item.isNew,
                            attachment = SentAttachment(
                                attachmentUrl = item.attachment.fileUrl,
                                attachmentName = item.attachment.fileName,
                                uploadProgress = item.progress,
                                attachmentSize = item.attachment.fileSize,
                                uploadState = UploadState.UPLOADED
                            ),
                            status = item.status,
                            isConsistent = converter.mapper.isSameClientGroup(previousItem, item.sendAt)
                        )
                    }

                    is ClientDocumentMessage -> {
                        val previousItem = messages.getOrNull(index - 1)
                        // The grouping rule is the same as for client images, based on the
                        // previous item and this sendAt.
                        ClientDocumentItem(
                            id = item.id,
                            sendAt = item.sendAt,
                            date = converter.mapper.dateTimeHelper.dateParts(item.sendAt),
                            isNew = item.isNew,
                            attachment = SentAttachment(
                                attachmentUrl = item.attachment.fileUrl,
                                attachmentName = item.attachment.fileName,
                                uploadProgress = item.progress,
                                attachmentSize = item.attachment.fileSize,
                                uploadState = UploadState.UPLOADED
                            ),
                            status = item.status,
                            isConsistent = converter.mapper.isSameClientGroup(previousItem, item.sendAt)
                        )
                    }

                    is BotText -> {
                        // Either neighbour is null at the ends of the list. A missing previous
                        // gives isConsistent false and isWithAvatar true, and a missing next gives
                        // isWithName true. For example, with previous sendAt 1_000_000 and this
                        // one 500_000, the gap is 500_000 ≤ 600_000, so the item is consistent and
                        // shows no avatar. The check has no lower bound, so a negative gap also
                        // counts as grouped.
                        val nextItem = messages.getOrNull(index + 1)
                        val previousItem = messages.getOrNull(index - 1)
                        // bot messages less than ten minutes (600 000 ms) apart are grouped together
                        BotTextItem(
                            id = item.id,
                            sendAt = item.sendAt,
                            date = converter.mapper.dateTimeHelper.dateParts(item.sendAt),
                            isNew = item.isNew,
                            text = item.text,
                            isConsistent = previousItem?.let { it.sendAt - item.sendAt <= 600_000L && previousItem is BotText } ?: false,
                            isWithName = nextItem?.let { item.sendAt - it.sendAt <= 600_000L && nextItem is BotText }?.not() ?: true,
                            isWithAvatar = previousItem?.let { it.sendAt - item.sendAt <= 600_000L && previousItem is BotText }?.not() ?: true,
                            agent = item.agent
                        )
                    }

                    is BotButtonMessage -> {
                        // Because of the filter above, this branch can only produce an item at
                        // position 0.
                        BotButtons(
                            id = item.id,
                            sendAt = item.sendAt,
                            date = converter.mapper.dateTimeHelper.dateParts(item.sendAt),
                            isNew = item.isNew,
                            buttons = item.buttons
                        )
                    }

                    is UnsupportedMessage -> {
                        // Only id and times are carried over; isNew is not passed.
                        UnsupportedMessage2(
                            id = item.id,
                            sendAt = item.sendAt,
                            date = converter.mapper.dateTimeHelper.dateParts(item.sendAt)
                        )
                    }

                    is OperatorTextMessage -> {
                        // isWithName looks at the next item only when it is an OperatorMessage.
                        // Any other type, or the end of the list, shows the name. isWithAvatar is
                        // always the inverse of isConsistent.
                        val nextItem = messages.getOrNull(index + 1)
                        val previousItem = messages.getOrNull(index - 1)
                        OperatorTextItem(
                            id = item.messageId,
                            sendAt = item.sendAt,
                            date = converter.mapper.dateTimeHelper.dateParts(item.sendAt),
                            text = item.text,
                            isConsistent = converter.mapper.isSameUser(previousItem, item),
                            isWithName = (nextItem as? OperatorMessage)?.let { converter.mapper.isSameUserRecent(it, item) }?.not() ?: true,
                            isWithAvatar = converter.mapper.isSameUser(previousItem, item).not(),
                            isNew = item.isNew,
                            agent = item.agent
                        )
                    }

                    is ImageMessage -> {
                        // downloadState always starts as NOT_DOWNLOADED, even when progress is
                        // non-zero. isPlaceholderNeeded is always the inverse of isConsistent.
                        val nextItem = messages.getOrNull(index + 1)
                        val previousItem = messages.getOrNull(index - 1)
                        ImageItem(
                            attachment = ReceivedAttachment(
                                attachmentUrl = item.attachment.fileUrl,
                                attachmentName = item.attachment.fileName,
                                downloadProgress = item.progress,
                                attachmentSize = item.attachment.fileSize,
                                downloadState = DownloadState.NOT_DOWNLOADED
                            ),
                            id = item.id,
                            sendAt = item.sendAt,
                            date = converter.mapper.dateTimeHelper.dateParts(item.sendAt),
                            isNew = item.isNew,
                            isConsistent = converter.mapper.isSameUser(previousItem, item),
                            isWithName = (nextItem as? OperatorMessage)?.let { converter.mapper.isSameUserRecent(it, item) }?.not() ?: true,
                            isPlaceholderNeeded = converter.mapper.isSameUser(previousItem, item).not(),
                            agent = item.agent
                        )
                    }

                    is DocumentMessage -> {
                        val nextItem = messages.getOrNull(index + 1)
                        val previousItem = messages.getOrNull(index - 1)
                        DocumentItem(
                            attachment = ReceivedAttachment(
                                attachmentUrl = item.attachment.fileUrl,
                                attachmentName = item.attachment.fileName,
                                downloadProgress = item.progress,
                                attachmentSize = item.attachment.fileSize,
                                downloadState = DownloadState.NOT_DOWNLOADED
                            ),
                            id = item.id,
                            sendAt = item.sendAt,
                            date = converter.mapper.dateTimeHelper.dateParts(item.sendAt),
                            isNew = item.isNew,
                            isConsistent = converter.mapper.isSameUser(previousItem, item),
                            isWithName = (nextItem as? OperatorMessage)?.let { converter.mapper.isSameUserRecent(it, item) }?.not() ?: true,
                            isPlaceholderNeeded = converter.mapper.isSameUser(previousItem, item).not(),
                            agent = item.agent
                        )
                    }

                    is SystemMessage -> {
                        SystemMessage2(
                            id = item.messageId,
                            sendAt = item.sendAt,
                            date = converter.mapper.dateTimeHelper.dateParts(item.sendAt),
                            commandType = item.commandType,
                            isNew = item.isNew
                        )
                    }

                    is TextMessage -> {
                        val previousItem = messages.getOrNull(index - 1)
                        // A null text becomes an empty string, so the item always has non-null
                        // text.
                        ClientTextItem(
                            id = item.messageId,
                            sendAt = item.sendAt,
                            date = converter.mapper.dateTimeHelper.dateParts(item.sendAt),
                            text = item.text ?: "",
                            status = item.status,
                            isConsistent = converter.mapper.isSameClientGroup(previousItem, item.sendAt),
                            isNew = item.isNew
                        )
                    }

                    is SurveyMessage -> {
                        // Surveys take their time from timestamp, not sendAt, for both sendAt and
                        // date.
                        SurveyItem(
                            id = item.id,
                            sendAt = item.timestamp,
                            date = converter.mapper.dateTimeHelper.dateParts(item.timestamp),
                            isNew = item.isNew,
                            kind = item.kind,
                            title = item.text,
                            options = item.options,
                            optional = item.optional,
                            count = item.count,
                            limit = item.limit
                        )
                    }
                }
            } })
    }
}
