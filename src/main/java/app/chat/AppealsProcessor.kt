package app.chat

class AppealsProcessor(
    val appealsRepository: Marker
) : SuspendAction {
    override suspend fun invoke(params: Any?): Any {
        throw NullPointerException()
    }
}
