package app.content

/** A cashback offer of an event. */
interface Cashback {
    val description: String
    val title: String
    val rate: Int
    val url: String?

    /** The promo label that the cashback banner's analytics events send, as the cashback events name their sum. */
    fun promoLabel(): String = "cashback_$rate"

    /** The cashback's page, under the names the event screen's banners give it. */
    val link: String? get() = url
    fun label(): String? = url
}
