package app.chat

import app.chat.model.MessageDto

/*
 * The conversation's parts under the names its code gives them.
 */

/** The chat's remote source, as the repository calls it. */
typealias ChatNetworkSource = ChatRepository2

/** The chat's settings on the device. */
typealias ChatLocalSource = ChatPreferences

typealias DispatcherProvider = ChatEventListener

typealias IdGenerator = EmptyPlaceholder

typealias DateTimeHelper = DateFormatter

typealias UserId = app.identity.Guid

/** Sends the client's text message [dto]. */
suspend fun ChatRepository2.sendMessage(dto: MessageDto): OptionalResult<Unit> = loadHistory(dto)

/** A new message from support is stored: the client tells the session it is online. */
fun ChatRepository2.notifyNewMessage() = deleteDialog(ConnectionState.ONLINE)

/** Maps the client's messages to what the socket sends. */
class MessageToDtoMapper(val dateFormatter: DateTimeHelper)

typealias SlaveId = app.model3.SlaveId

typealias Guid = app.identity.Guid

internal typealias ChatRequest2 = TextMessage3

internal typealias OperatorTextMessage = OperatorTextMsg

typealias OperatorTextUpdate = OperatorTextMsgUpdate

typealias OperatorImageProgress = ImageProgressEvent

// Other names of the domain types' fields.
val SurveyEvent.survey: Message get() = message

val CommonMessage.messageId: String get() = id

val TextMessage.messageId: String get() = id

val Message.questionType: QuestionKind get() = questionKind

val AuthFeatureState.featureName: Feature get() = feature

val SupportService.config: GroupWithFeatures? get() = groupWithFeatures

val support.SourceHolder.sourceFileRef: app.model3.FileInfo get() = get()

fun ServiceRepository.findByName(serviceName: ServiceName): SupportService? = findServiceByName(serviceName)

/** Stores the survey as the server closed or updated it. */
internal suspend fun SurveyRepository.close(survey: Message) = saveSurvey(survey)

/** What the chat session's scope runs on besides its job and dispatcher, as the repository's own scope. */
internal object ChatScopeContext {
    val element: kotlin.coroutines.CoroutineContext = IoDispatcher.context
}
