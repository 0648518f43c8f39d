package app.content

/** The promotions block of an event's details. */
interface Poster {
    val presalePromotion: String?
}
