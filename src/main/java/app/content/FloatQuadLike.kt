package app.content

/** The average ratings of an event: actors, overall, story and venue. */
interface FloatQuadLike {
    val actor: Float?
    val general: Float?
    val story: Float?
    val venue: Float?
}
