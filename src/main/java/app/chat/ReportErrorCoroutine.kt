package app.chat

import app.metrics.MetricsEvent.ShowHistoryFailure

class ReportErrorCoroutine(
    private val owner: ChatFragmentViewModel,
    private val error: Throwable
) {
    suspend fun run() {
        // Show the error and report it together with its stack trace
        owner.uiEvents.postValue(ErrorResult2(error))
        // A null message is concatenated as the text "null" before the stack trace.
        owner.supportAppMetrica.report(ShowHistoryFailure(error.message + "\n" + error.stackTraceToString()))
    }
}
