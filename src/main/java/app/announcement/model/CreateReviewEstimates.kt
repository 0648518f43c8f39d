package app.announcement.model

import w3.y_2

/**
 * general is always required; actor, story and venue are wrapped in y_2 and may hold null.
 */
data class CreateReviewEstimates(
  val actor: y_2<Int?>,
  val general: Int,
  val story: y_2<Int?>,
  val venue: y_2<Int?>,
)
