package contentrating2

/* The form's field errors: ContentRatingFeature drops each one when its field is edited again. */
class ImpressionRatingException : Exception()
class ActorsGameRatingException : Exception()
class StoryRatingException : Exception()
class VenueRatingException : Exception()
class NameException : Exception()

/* The same errors under the names the form's binder checks. */
typealias ImpressionRatingError = ImpressionRatingException
typealias ActorsGameRatingError = ActorsGameRatingException
typealias StoryRatingError = StoryRatingException
typealias VenueRatingError = VenueRatingException
typealias NameError = NameException
