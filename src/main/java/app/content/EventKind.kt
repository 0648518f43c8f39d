package app.content

/** The promotions shown on an event: cashback and the presale and primary promotion titles. */
interface EventKind {
    val cashbackValue: Int?
    val presalePromotion: String?
    val primaryPromotion: String?

    /** The presale badge's text, as the schedule rows read it. */
    fun label(): String? = presalePromotion
    val text: String? get() = presalePromotion
}
