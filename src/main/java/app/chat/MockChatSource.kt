/*
 * Produces canned chat history from debug settings. Each of the two send methods reads the
 * optional ChatDebugSettings and returns one of three things: an error result, an empty success,
 * or a fixed list of message payloads. That list is converted into ChatItem values through
 * HistoryPayloadMapper. The text path builds eight conversation messages whose timestamps come
 * from SupportTopicsSource.shiftDate and the batchCount counter, which is the only state kept
 * between calls. The file path builds thirty-six payloads with fixed timestamps, covering text,
 * system commands, files from both sides, null author and null type, a survey, builder-formatted
 * text and suggestions.
 */
package app.chat

import app.chat.debug.ChatDebugSettings
import app.chat.model.FileInfoDto
import app.chat.model.MessageAuthor
import app.chat.model.MessagePayloadDto
import app.chat.model.MessageStatus
import app.chat.model.MessageType2 as MessageType
import app.chat.model.QuestionType
import app.chat.model.SuggestionDto
import app.chat.model.SuggestionType
import app.chat.model.SurveyAnswerDto
import app.chat.model.SurveyInfoDto
import app.chat.model.SystemEventType
import java.util.UUID

/**
 * Implements MessageSender, so callers go through sendText or sendFile and get an OptionalResult
 * wrapping a list of ChatItem. When session is null, both methods return an empty success and
 * build nothing. The mapper is the only step that turns payloads into items, so any change to how
 * items look must happen there rather than here.
 */
internal class MockChatSource(
    private val mockDateSource: SupportTopicsSource,
    private val session: ChatDebugSettings?,
    private val mapper: HistoryPayloadMapper,
) : MessageSender {

    /**
     * Starts at 1 and is passed to shiftDate for every timestamp in sendText. It grows by one
     * after each call whose mapped result is non-empty, so the first page uses 1, the second 2,
     * and so on. It is never reset for the life of the instance. sendFile neither reads nor
     * changes it.
     */
    private var batchCount: Int = 1

    /**
     * Returns the eight-message history page when showLoadHistory is set, and returns a new set of
     * timestamps on each successful call because batchCount moves forward. The outcome depends
     * only on the session flags and batchCount.
     */
    override suspend fun sendText(text: String?): OptionalResult<List<ChatItem>> {
        // A null debug session short-circuits to an empty success, so callers never see an error
        // without settings.
        val session = session ?: return SuccessResult2(emptyList<ChatItem>())

        // historyLoadingError is tested first, so when both flags are true the caller gets
        // ErrorResult and batchCount stays unchanged. ChatException is built with null as its only
        // argument.
        return if (session.historyLoadingError){
            ErrorResult(ChatException(null))
        } else if (session.showLoadHistory) {
            // Every payload gets a fresh random UUID, so ids differ across calls even though the
            // content is the same. The timestamp is the fixed ISO string passed through shiftDate
            // with the current batchCount. Its exact result depends on SupportTopicsSource.
            val message1 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.CLIENT,
                text = "Старое сообщение: Добрый день!",
                type = MessageType.TEXT,
                status = MessageStatus.DELIVERED,
                creationDate = mockDateSource.shiftDate("2022-05-14T12:44:38.935Z", batchCount)
            )
            // A SYSTEM message of type COMMAND with systemEventType set. The mapper receives it
            // alongside ordinary TEXT messages in the same list.
            val message2 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.SYSTEM,
                text = "Переключаем ваш диалог на оператора. Мы уже занимаемся вашим вопросом, ответим в ближайшее время",
                type = MessageType.COMMAND,
                systemEventType = SystemEventType.SWITCHING_YOUR_DIALOG_TO_THE_OPERATOR,
                status = MessageStatus.DELIVERED,
                creationDate = mockDateSource.shiftDate("2022-05-14T12:44:40.935Z", batchCount)
            )
            // The base timestamps of the eight messages rise in list order, two seconds apart here
            // and minutes apart later. All of them pass through shiftDate with the same
            // batchCount, so their relative spacing is decided by that method.
            val message3 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.CLIENT,
                text = "Старое сообщение: Нужна помощь!",
                type = MessageType.TEXT,
                status = MessageStatus.DELIVERED,
                creationDate = mockDateSource.shiftDate("2022-05-14T12:44:42.935Z", batchCount)
            )
            // From here on, the operator messages carry READ status while the client ones stay
            // DELIVERED. This gives the mapper both statuses within one page.
            val message4 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.OPERATOR,
                text = "Старое сообщение: Добрый день! Уже работаем над вопросом.",
                type = MessageType.TEXT,
                status = MessageStatus.READ,
                creationDate = mockDateSource.shiftDate("2022-05-14T12:46:38.935Z", batchCount)
            )
            val message5 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.OPERATOR,
                text = "Старое сообщение: Решение уже близко.",
                type = MessageType.TEXT,
                status = MessageStatus.READ,
                creationDate = mockDateSource.shiftDate("2022-05-14T12:46:40.935Z", batchCount)
            )
            val message6 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.OPERATOR,
                text = "Старое сообщение: Опишите, пожалуйста, проблему подробнее.",
                type = MessageType.TEXT,
                status = MessageStatus.READ,
                creationDate = mockDateSource.shiftDate("2022-05-14T12:46:41.935Z", batchCount)
            )
            // A long client text mixed in with the short ones; it exercises wrapping in whatever
            // renders the mapped item.
            val message7 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.CLIENT,
                text = "Старое сообщение: Оооооооочень большое многострочное сообщение, подробно описывающее проблему в самых подробных деталях, чтобы служба поддержки смогла оперативно разобраться с проблемой",
                type = MessageType.TEXT,
                status = MessageStatus.DELIVERED,
                creationDate = mockDateSource.shiftDate("2022-05-14T12:49:38.935Z", batchCount)
            )
            val message8 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.OPERATOR,
                text = "Старое сообщение: Оооооооочень большое многострочное сообщение, подробно описывающее решение проблемы в самых подробных деталях, чтобы пользователь был в курсе предпринимаемых действий по решению проблемы",
                type = MessageType.TEXT,
                status = MessageStatus.READ,
                creationDate = mockDateSource.shiftDate("2022-05-14T12:55:38.935Z", batchCount)
            )
            // List order matches the rising base timestamps. No sorting is done here.
            val list = listOf(
                message1,
                message2,
                message3,
                message4,
                message5,
                message6,
                message7,
                message8
            )
            // The mapped size, not the input size, decides whether batchCount advances. The input
            // always has eight entries, but the counter moves only if the mapper returns at least
            // one item.
            val mappedPayloads = mapper.mapPayloadsToMessages(list)

            // each non-empty page bumps the counter, so the next page gets different mock dates
            val size = mappedPayloads.size
            // Runs after mapping and before returning. A mapper that throws leaves batchCount
            // unchanged.
            if (size > 0) batchCount++
            return SuccessResult2(mappedPayloads)
        } else {
            // Reached when the session exists but neither flag is set; the result is an empty
            // success and the counter is untouched.
            SuccessResult2(emptyList<ChatItem>())
        }
    }

    /**
     * Shares the null-session and flag handling of sendText but returns a much larger fixed
     * catalogue of payload kinds. Its timestamps are literal strings, so repeated calls differ
     * only in the random ids.
     */
    override suspend fun sendFile(text: String?): OptionalResult<List<ChatItem>> {
        // Same early exit as sendText: no settings means an empty success.
        val session = session ?: return SuccessResult2(emptyList<ChatItem>())

        // The error flag again takes priority over showLoadHistory.
        return if (session.historyLoadingError){
            ErrorResult(ChatException(null))
        } else if (session.showLoadHistory) {
            // Timestamps in this method are used as written, with no shiftDate call and no
            // batchCount.
            val message1 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.CLIENT,
                text = "Старое сообщение: Добрый день!",
                type = MessageType.TEXT,
                status = MessageStatus.DELIVERED,
                creationDate = "2022-07-14T04:35:38.935Z"
            )
            // The same system command payload as in sendText appears twice in this list, at
            // message2 and message6.
            val message2 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.SYSTEM,
                text = "Переключаем ваш диалог на оператора. Мы уже занимаемся вашим вопросом, ответим в ближайшее время",
                type = MessageType.COMMAND,
                systemEventType = SystemEventType.SWITCHING_YOUR_DIALOG_TO_THE_OPERATOR,
                status = MessageStatus.DELIVERED,
                creationDate = "2022-07-14T04:35:40.935Z"
            )
            val message3 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.OPERATOR,
                text = "Старое сообщение: Решение уже близко.",
                type = MessageType.TEXT,
                status = MessageStatus.READ,
                creationDate = "2022-07-14T05:00:40.935Z"
            )
            val message4 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.CLIENT,
                text = "Старое сообщение: Оооооооочень большое многострочное сообщение, подробно описывающее проблему в самых подробных деталях, чтобы служба поддержки смогла оперативно разобраться с проблемой",
                type = MessageType.TEXT,
                status = MessageStatus.DELIVERED,
                creationDate = "2022-07-14T05:04:38.935Z"
            )
            val message5 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.OPERATOR,
                text = "Старое сообщение: Оооооооочень большое многострочное сообщение, подробно описывающее решение проблемы в самых подробных деталях, чтобы пользователь был в курсе предпринимаемых действий по решению проблемы",
                type = MessageType.TEXT,
                status = MessageStatus.READ,
                creationDate = "2022-07-14T05:05:38.935Z"
            )
            // A second SWITCHING_YOUR_DIALOG_TO_THE_OPERATOR event later in the same list, so the
            // mapper sees the event type repeated.
            val message6 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.SYSTEM,
                text = "Переключаем ваш диалог на оператора. Мы уже занимаемся вашим вопросом, ответим в ближайшее время",
                type = MessageType.COMMAND,
                systemEventType = SystemEventType.SWITCHING_YOUR_DIALOG_TO_THE_OPERATOR,
                status = MessageStatus.DELIVERED,
                creationDate = "2022-07-14T06:44:40.935Z"
            )
            // From here on, the operator texts have no prefix, unlike the earlier entries in this
            // list.
            val message7 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.OPERATOR,
                text = "Решение уже близко.",
                type = MessageType.TEXT,
                status = MessageStatus.READ,
                creationDate = "2022-07-14T07:46:40.935Z"
            )
            val message8 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.OPERATOR,
                text = "Опишите, пожалуйста, проблему подробнее.",
                type = MessageType.TEXT,
                status = MessageStatus.READ,
                creationDate = "2022-07-14T07:46:41.935Z"
            )
            // One multi-line text that packs several link forms into a single message: bare host
            // names, a full URL, HTML anchors including a custom-scheme deep link and a non-URL
            // href, two phone number formats and an email address. Lines are joined with newline
            // characters. How each form is detected or rendered is left to the mapper and the UI.
            val message9 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.OPERATOR,
                text = "Оооооооочень большое многострочное сообщение, подробно описывающее решение проблемы в самых подробных деталях, чтобы пользователь был в курсе предпринимаемых действий по решению проблемы\n" +
                        "Перейти на www.operator.example\n" +
                        "Перейти на operator.example\n" +
                        "Перейти на https://city.operator.example/personal\n" +
                        "Перейти на <a href=\"https://city.operator.example/personal\">Портал Оператора</a>\n" +
                        "Диплинк - <a href=\"myapp://action/screen?screen_id=08a93300-5f7b-11e4-9803-0800200c9a66&tab=0\"> нажав на название тарифа</a>\n" +
                        "88001234567\n" +
                        "+7(916)1234567\n" +
                        "Напишите на адрес address@example.com\n" +
                        "Чтобы не пропустить ответ от оператора, включите уведомления в <a href=\"openType=settingsPush\">настройках</a> вашего телефона",
                type = MessageType.TEXT,
                status = MessageStatus.READ,
                creationDate = "2022-07-14T12:55:38.935Z"
            )
            // Operator file messages begin here. Each has null text, type FILE and a FileInfoDto
            // with a name, url and size. Through message20 they cover doc, docx, pdf, xls, xlsx,
            // csv, txt, bmp, gif, png and jpeg names.
            val message10 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.OPERATOR,
                text = null,
                type = MessageType.FILE,
                status = MessageStatus.READ,
                creationDate = "2022-07-14T12:56:38.935Z",
                fileInfo = FileInfoDto(
                    name = "Document.doc",
                    url = "https://files.example/uploading/Document.doc",
                    size = 567L
                )
            )
            val message11 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.OPERATOR,
                text = null,
                type = MessageType.FILE,
                status = MessageStatus.READ,
                creationDate = "2022-07-14T12:56:39.935Z",
                fileInfo = FileInfoDto(
                    name = "Document.docx",
                    url = "https://files.example/uploading/Document.docx",
                    size = 567L
                )
            )
            // Size values across the file entries range from 567 up to 9875000. The unit is
            // whatever FileInfoDto.size means.
            val message12 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.OPERATOR,
                text = null,
                type = MessageType.FILE,
                status = MessageStatus.READ,
                creationDate = "2022-07-14T12:57:38.935Z",
                fileInfo = FileInfoDto(
                    name = "Book.pdf",
                    url = "https://files.example/uploading/Book.pdf",
                    size = 78800L
                )
            )
            val message13 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.OPERATOR,
                text = null,
                type = MessageType.FILE,
                status = MessageStatus.READ,
                creationDate = "2022-07-14T12:58:38.935Z",
                fileInfo = FileInfoDto(
                    name = "table.xls",
                    url = "https://files.example/uploading/table.xls",
                    size = 5560000L
                )
            )
            // The name is long enough to exercise truncation in the file row.
            val message14 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.OPERATOR,
                text = null,
                type = MessageType.FILE,
                status = MessageStatus.READ,
                creationDate = "2022-07-14T12:59:38.935Z",
                fileInfo = FileInfoDto(
                    name = "very_long_file_name_that_does_not_fit.xlsx",
                    url = "https://files.example/uploading/very_long_file_name_that_does_not_fit.xlsx",
                    size = 1024000L
                )
            )
            // This timestamp sits a month later than its neighbours, so list order is not date
            // order here; nothing in this method sorts.
            val message15 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.OPERATOR,
                text = null,
                type = MessageType.FILE,
                status = MessageStatus.READ,
                creationDate = "2022-09-14T12:59:39.935Z",
                fileInfo = FileInfoDto(
                    name = "file.csv",
                    url = "https://files.example/uploading/file.csv",
                    size = 1024000L
                )
            )
            val message16 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.OPERATOR,
                text = null,
                type = MessageType.FILE,
                status = MessageStatus.READ,
                creationDate = "2022-07-14T13:01:38.935Z",
                fileInfo = FileInfoDto(
                    name = "File.txt",
                    url = "https://files.example/uploading/File.txt",
                    size = 128000L
                )
            )
            // From this entry on, file names come from a different host whose URLs end in an id
            // rather than the file name. The extension then lives only in the name field.
            val message17 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.OPERATOR,
                text = null,
                type = MessageType.FILE,
                status = MessageStatus.READ,
                creationDate = "2022-07-14T13:03:38.935Z",
                fileInfo = FileInfoDto(
                    name = "101438745.bmp",
                    url = "https://cms.developers.operator.example/support-api/v1/uploads/605a03116322aa09b2e9ee64",
                    size = 9875000L
                )
            )
            val message18 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.OPERATOR,
                text = null,
                type = MessageType.FILE,
                status = MessageStatus.READ,
                creationDate = "2022-07-14T13:04:38.935Z",
                fileInfo = FileInfoDto(
                    name = "101438745-cat-conjunctivitis-causes.gif",
                    url = "https://cms.developers.operator.example/support-api/v1/uploads/6319d7ccd568117b35160062",
                    size = 1234000L
                )
            )
            val message19 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.OPERATOR,
                text = null,
                type = MessageType.FILE,
                status = MessageStatus.READ,
                creationDate = "2022-07-14T13:05:38.935Z",
                fileInfo = FileInfoDto(
                    name = "101438745-cat-conjunctivitis-causes.png",
                    url = "https://cms.developers.operator.example/support-api/v1/uploads/5f7f3a5d39336169390bc83b",
                    size = 456000L
                )
            )
            // Another out-of-sequence timestamp within the operator file block.
            val message20 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.OPERATOR,
                text = null,
                type = MessageType.FILE,
                status = MessageStatus.READ,
                creationDate = "2022-10-14T12:56:40.935Z",
                fileInfo = FileInfoDto(
                    name = "101438745-cat-conjunctivitis-causes.jpeg",
                    url = "https://cms.developers.operator.example/support-api/v1/uploads/6320a00b7332140948c7edb6",
                    size = 3456000L
                )
            )
            // Client file messages start here and repeat the operator block's names, urls and
            // sizes with CLIENT author and DELIVERED status, for side-by-side comparison of both
            // alignments.
            val message21 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.CLIENT,
                text = null,
                type = MessageType.FILE,
                status = MessageStatus.DELIVERED,
                creationDate = "2022-08-14T12:56:38.935Z",
                fileInfo = FileInfoDto(
                    name = "Document.doc",
                    url = "https://files.example/uploading/Document.doc",
                    size = 567L
                )
            )
            val message22 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.CLIENT,
                text = null,
                type = MessageType.FILE,
                status = MessageStatus.DELIVERED,
                creationDate = "2022-08-14T12:56:39.935Z",
                fileInfo = FileInfoDto(
                    name = "Document.docx",
                    url = "https://files.example/uploading/Document.docx",
                    size = 567L
                )
            )
            val message23 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.CLIENT,
                text = null,
                type = MessageType.FILE,
                status = MessageStatus.DELIVERED,
                creationDate = "2022-08-14T12:57:38.935Z",
                fileInfo = FileInfoDto(
                    name = "Book.pdf",
                    url = "https://files.example/uploading/Book.pdf",
                    size = 78800L
                )
            )
            val message24 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.CLIENT,
                text = null,
                type = MessageType.FILE,
                status = MessageStatus.DELIVERED,
                creationDate = "2022-08-14T12:58:38.935Z",
                fileInfo = FileInfoDto(
                    name = "table.xls",
                    url = "https://files.example/uploading/table.xls",
                    size = 5560000L
                )
            )
            val message25 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.CLIENT,
                text = null,
                type = MessageType.FILE,
                status = MessageStatus.DELIVERED,
                creationDate = "2022-08-14T12:59:38.935Z",
                fileInfo = FileInfoDto(
                    name = "very_long_file_name_that_does_not_fit.xlsx",
                    url = "https://files.example/uploading/very_long_file_name_that_does_not_fit.xlsx",
                    size = 1024000L
                )
            )
            val message26 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.CLIENT,
                text = null,
                type = MessageType.FILE,
                status = MessageStatus.DELIVERED,
                creationDate = "2022-08-14T12:59:39.935Z",
                fileInfo = FileInfoDto(
                    name = "file.csv",
                    url = "https://files.example/uploading/file.csv",
                    size = 1024000L
                )
            )
            val message27 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.CLIENT,
                text = null,
                type = MessageType.FILE,
                status = MessageStatus.DELIVERED,
                creationDate = "2022-08-14T13:01:38.935Z",
                fileInfo = FileInfoDto(
                    name = "File.txt",
                    url = "https://files.example/uploading/File.txt",
                    size = 128000L
                )
            )
            val message28 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.CLIENT,
                text = null,
                type = MessageType.FILE,
                status = MessageStatus.DELIVERED,
                creationDate = "2022-08-14T13:03:38.935Z",
                fileInfo = FileInfoDto(
                    name = "101438745.bmp",
                    url = "https://cms.developers.operator.example/support-api/v1/uploads/605a03116322aa09b2e9ee64",
                    size = 9875000L
                )
            )
            val message29 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.CLIENT,
                text = null,
                type = MessageType.FILE,
                status = MessageStatus.DELIVERED,
                creationDate = "2022-08-14T13:04:38.935Z",
                fileInfo = FileInfoDto(
                    name = "101438745-cat-conjunctivitis-causes.gif",
                    url = "https://cms.developers.operator.example/support-api/v1/uploads/6319d7ccd568117b35160062",
                    size = 1234000L
                )
            )
            val message30 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.CLIENT,
                text = null,
                type = MessageType.FILE,
                status = MessageStatus.DELIVERED,
                creationDate = "2022-08-14T13:05:38.935Z",
                fileInfo = FileInfoDto(
                    name = "101438745-cat-conjunctivitis-causes.png",
                    url = "https://cms.developers.operator.example/support-api/v1/uploads/5f7f3a5d39336169390bc83b",
                    size = 456000L
                )
            )
            val message31 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = MessageAuthor.CLIENT,
                text = null,
                type = MessageType.FILE,
                status = MessageStatus.DELIVERED,
                creationDate = "2022-08-14T13:06:38.935Z",
                fileInfo = FileInfoDto(
                    name = "101438745-cat-conjunctivitis-causes.jpeg",
                    url = "https://cms.developers.operator.example/support-api/v1/uploads/6320a00b7332140948c7edb6",
                    size = 3456000L
                )
            )
            // author is null while type and text are set. The mapper decides whether such a
            // payload is kept, dropped or shown differently.
            val message32 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                author = null,
                text = "Неподдерживаемый отправитель",
                status = MessageStatus.DELIVERED,
                creationDate = "2022-09-11T13:37:13.037Z",
                type = MessageType.TEXT
            )
            // type is null with a normal OPERATOR author, the mirror case of message32 for the
            // mapper.
            val message33 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                text = "Неподдерживаемый тип сообщения",
                type = null,
                author = MessageAuthor.OPERATOR,
                status = MessageStatus.DELIVERED,
                creationDate = "2022-09-11T13:37:14.088Z"
            )
            // A SYSTEM SURVEY payload with no text. Its SurveyInfoDto holds two answers, an NPS
            // question type and page 1 of 1 pages.
            val message34 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                type = MessageType.SURVEY,
                surveyInfo = SurveyInfoDto(
                    listAnswer = listOf(SurveyAnswerDto("1", "first"),
                        SurveyAnswerDto("2", "second")),
                    type = QuestionType.NPS,
                    currentPage = 1,
                    countPage = 1
                ),
                author = MessageAuthor.SYSTEM,
                status = MessageStatus.DELIVERED,
                creationDate = "2022-10-19T13:30:15.088Z"
            )
            // The text comes from the buildHTML builder; the string it returns is stored in text
            // like any other TEXT message.
            val message35 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                text = buildHTML {
                    // Inline styles are mixed within one line: bold, plain append, underline, then
                    // plain again.
                    bold("Только")
                    append(" с ")
                    underline("микро")
                    append("форматированием ")
                    append("можно узнать в чём отличие:")
                    br()
                    // line and br are separate calls. The two bullet items here are plain lines
                    // with a bullet character, unlike the real lists built with ul and ol below.
                    line("• БИТ от")
                    line("• СУПЕРБИТ")
                    // An unordered list block with two li entries, followed below by an ordered
                    // list with the same entries so both list kinds appear together.
                    ul {
                        li("Проверка списка")
                        li("Второй элемент")
                    }
                    br()
                    // Strike-through text set apart by br calls, then two consecutive br calls
                    // produce a blank gap before the numbered lines.
                    strikeThrough("Я не знаю")
                    br()
                    br()
                    append("1. ")
                    italic("БИТ")
                    +" – Выгодный пакет интернета на сутки использования (75 мегабайтов)"
                    br()
                    append("2. ")
                    // underline takes a block here, nesting bold inside it, while the earlier
                    // calls pass a plain string. The following unary plus appends raw text inside
                    // the builder.
                    underline { bold("СУПЕРБИТ") }
                    +" – Три гигабайта на месяц использования"
                    br()
                    // The ordered list repeats the ul entries so both list types render the same
                    // content.
                    ol {
                        li("Проверка списка")
                        li("Второй элемент")
                    }
                    append("Текст до тега hr")
                    // hr sits between two appended texts to show content on both sides of the
                    // rule.
                    hr()
                    append("Текст после тега hr")
                },
                type = MessageType.TEXT,
                status = MessageStatus.READ,
                creationDate = "2022-10-19T13:31:15.088Z",
                author = MessageAuthor.OPERATOR
            )
            // A BOT SUGGESTION payload with no text. It holds two TEXT suggestions, three BUTTON
            // suggestions and three INLINEBUTTON suggestions; only the inline buttons carry a
            // second value, a phone number, an email or a host.
            val message36 = MessagePayloadDto(
                id = UUID.randomUUID().toString(),
                type = MessageType.SUGGESTION,
                suggestions = listOf(
                    SuggestionDto(SuggestionType.TEXT, "Добрый день, я чат бот, задайте свой вопрос"),
                    SuggestionDto(SuggestionType.TEXT, "Или выберете один из предложенных вариантов"),
                    SuggestionDto(SuggestionType.BUTTON, "Тарифы"),
                    SuggestionDto(SuggestionType.BUTTON, "CВЯЗЬ"),
                    SuggestionDto(SuggestionType.BUTTON, "домашний интернет и тв"),
                    SuggestionDto(SuggestionType.INLINEBUTTON, "Позвонить", "88000000000"),
                    SuggestionDto(SuggestionType.INLINEBUTTON, "email", "info@operator.example"),
                    SuggestionDto(SuggestionType.INLINEBUTTON, "link", "ya.ru"),
                ),
                status = MessageStatus.READ,
                creationDate = "2022-10-19T13:32:15.088Z",
                author = MessageAuthor.BOT
            )
            // Thirty-six payloads in declaration order. Their dates are not strictly rising, and
            // no sorting happens before mapping.
            val list = listOf(
                message1,
                message2,
                message3,
                message4,
                message5,
                message6,
                message7,
                message8,
                message9,
                message10,
                message11,
                message12,
                message13,
                message14,
                message15,
                message16,
                message17,
                message18,
                message19,
                message20,
                message21,
                message22,
                message23,
                message24,
                message25,
                message26,
                message27,
                message28,
                message29,
                message30,
                message31,
                message32,
                message33,
                message34,
                message35,
                message36
            )
            // All payload kinds, including the null author and null type entries, go through the
            // mapper together. The returned list may be shorter than thirty-six if the mapper
            // filters.
            val mappedPayloads = mapper.mapPayloadsToMessages(list)
            // Unlike sendText, an empty or non-empty result here has no side effect on batchCount.
            SuccessResult2(mappedPayloads)
        } else {
            // The session exists but history is not requested, so the caller gets an empty
            // success.
            SuccessResult2(emptyList<ChatItem>())
        }
    }
}
