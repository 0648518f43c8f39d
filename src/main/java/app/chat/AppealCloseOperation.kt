package app.chat

/**
 * DTO для информации о статусе апилляции
 */
data class AppealCloseOperation(
    val id: String,
    val closeDate: String?,
    val status: AppealStatus,
)
