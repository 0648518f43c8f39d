package tnps

/**
 * The app's side of TNPS polls: asks for the app's polls after start, and keeps the subscriber's
 * number the polls are sent for.
 */
interface TnpsService {
    fun requestPolls()

    fun sendSurvey(msisdn: String)

    fun clear()
}

enum class TnpsPollType {
    AppReviewTnpsPoll
}
