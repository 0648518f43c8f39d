package chat

/**
 * Told of the score that the user gives in a chat survey: the score now chosen and the one
 * before it. The survey view hands its answers on through the holder behind it
 * ([app.chat.DataSourceWrapper]).
 */
fun interface SurveyRateListener {
    fun onRateChanged(curRate: Int, prevRate: Int)
}
