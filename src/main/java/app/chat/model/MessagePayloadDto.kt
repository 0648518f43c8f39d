package app.chat.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields without the constructor, so non-null types go unchecked, defaults like agent =
 * null go unused, and missing keys stay null.
 */
internal data class MessagePayloadDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("from")
    val from: MessageAuthor?,
    @SerializedName("agent")
    val agent: MessageAgent? = null,
    @SerializedName("text")
    val text: String?,
    @SerializedName("type")
    val type: MessageType2?,
    @SerializedName("suggestions")
    val suggestions: List<SuggestionDto>?,
    @SerializedName("commandType")
    val commandType: SystemEventType?,
    @SerializedName("operationType")
    val operationType: OperationType? = null,
    @SerializedName("status")
    val status: MessageStatus?,
    @SerializedName("fileInfo")
    val fileInfo: FileInfoDto?,
    @SerializedName("surveyInfo")
    val surveyInfo: SurveyInfoDto?,
    @SerializedName("sendAt")
    val sendAt: String?,
) {
    /** The form that the TEST product's mock history is written in. */
    constructor(
        id: String,
        author: MessageAuthor?,
        text: String? = null,
        type: MessageType2?,
        status: MessageStatus?,
        creationDate: String?,
        fileInfo: FileInfoDto? = null,
        systemEventType: SystemEventType? = null,
        surveyInfo: SurveyInfoDto? = null,
        suggestions: List<SuggestionDto>? = null,
    ) : this(id, author, null, text, type, suggestions, systemEventType, null, status, fileInfo, surveyInfo, creationDate)
}
