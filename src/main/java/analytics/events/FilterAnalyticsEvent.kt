package analytics.events

/** The filter screen's name for the collection filter events (with CollectionEvent's Category, Venue and Genre). */
typealias FilterAnalyticsEvent = app.events2.CollectionEvent
