package app.content

/** The details of an event (announcement). */
interface EventDetail {
    val id: Long
    val title: String
    val externalId: Long
    val description: String
    val ageLimit: Int
    val gallery: List<PreviewItem>
    val linkToPay: String
    val cashback: CashbackInfo
    val hasPushkinCard: Boolean
    val isLiked: Boolean
    val likesTotalCount: Int
    val linkToAnnouncement: String
    val organizer: String?
    val venues: List<Venue2>
    val rating: RatingInfo?
    val activeCashback: Cashback?
    val displayCashback: Cashback?
    val status: EventStatus
    val banner: Banner?
    val eventPersons: List<CastCreditModel>
    val descriptionHtml: String
    val review: Review?
    val promotions: Poster?
}
