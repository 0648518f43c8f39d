package rating

/** A content rating in stars: the domain's [app.domain.event.Rating] under the name the review repository uses. */
typealias ContentRating = app.domain.event.Rating
