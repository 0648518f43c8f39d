/*
 * Lets the chat screen report its moments without naming the support module's events directly.
 * Each val is read from an object and so gives the same SupportScreen value on every read. Each
 * function passes its arguments straight into the matching SupportScreen event. Upload and
 * download outcomes carry the file format, and failures also carry the error text.
 */
package analytics

import analytics5.SupportScreen

/**
 * The support chat's AppMetrica events under the names that the chat screen reports them by; each
 * is the support module's [SupportScreen] event of that moment (its name and components).
 */
object MetricaEvent {
    val SwitchedToOperator: SupportScreen = SupportScreen.ShowOperatorSearch
    val OperatorMessageReceived: SupportScreen = SupportScreen.ShowOperatorAnswer
    val BotMessageReceived: SupportScreen = SupportScreen.ShowBotAnswer
    val NpsSurveyShown: SupportScreen = SupportScreen.ShowNps
    val FcrSurveyShown: SupportScreen = SupportScreen.ShowFcr
    val HistoryLoadStarted: SupportScreen = SupportScreen.ShowHistoryLoad
    /**
     * HistoryFetched and HistoryFetchFailed map to the load-more outcomes, while
     * HistoryLoadStarted maps to ShowHistoryLoad.
     */
    val HistoryFetched: SupportScreen = SupportScreen.ConfirmedHistoryLoadMore
    val HistoryFetchFailed: SupportScreen = SupportScreen.RejectedHistoryLoadMore

    fun ChatStartFailed(error: String): SupportScreen = SupportScreen.ShowGenericErrorChat(error)
    fun FileUploaded(fileFormat: String): SupportScreen = SupportScreen.SendFromFilesSuccess(fileFormat)
    /**
     * Failure events take the file format first and the error second, in the same order as the
     * SupportScreen events they wrap.
     */
    fun FileUploadFailed(fileFormat: String, error: String): SupportScreen = SupportScreen.SendFromFilesFailure(fileFormat, error)
    fun GalleryImageUploaded(fileFormat: String): SupportScreen = SupportScreen.SendFromGallerySuccess(fileFormat)
    fun GalleryImageUploadFailed(fileFormat: String, error: String): SupportScreen = SupportScreen.SendFromGalleryFailure(fileFormat, error)
    fun CameraImageUploaded(fileFormat: String): SupportScreen = SupportScreen.SendFromCameraSuccess(fileFormat)
    fun CameraImageUploadFailed(fileFormat: String, error: String): SupportScreen = SupportScreen.SendFromCameraFailure(fileFormat, error)
    fun FileDownloaded(fileFormat: String): SupportScreen = SupportScreen.DownloadFileSuccess(fileFormat)
    fun FileDownloadFailed(fileFormat: String, error: String): SupportScreen = SupportScreen.DownloadFileFailure(fileFormat, error)
    /**
     * Operator files are reported only on success here, since no failure counterpart is given.
     */
    fun OperatorFileReceived(fileFormat: String): SupportScreen = SupportScreen.FileFromOperatorSuccess(fileFormat)
}
