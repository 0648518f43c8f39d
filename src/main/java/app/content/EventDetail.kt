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

    /*
     * The same details under the names the event screen's store reads them by; a copy of a detail
     * that overrides these keeps the query's own members by delegation.
     */
    /** The id the schedules and the pay page know the event by. */
    val scheduleEventId: Long get() = externalId
    val media: List<PreviewItem> get() = gallery
    /** The path of the event's pay page on the site. */
    val alias: String? get() = linkToPay
    val genre: String? get() = null
    val isPushkinCard: Boolean get() = hasPushkinCard
    /** The lowest ticket price; the detail query gives none, so the schedules' prices stand. */
    val minPrice: Int get() = 0
    val shortDescription: String get() = description
    val imageUrl: String? get() = gallery.firstOrNull { it.type == MediaType.Image }?.url
    val extraCashback: Cashback? get() = displayCashback
    val persons: List<CastCreditModel> get() = eventPersons
    val schedule: List<app.domain.event.ScheduleDay> get() = emptyList()
    val eventPeople: List<CastCreditModel> get() = eventPersons
    val ticketLink: String get() = linkToPay
    val poster: Poster? get() = promotions
}
