package app.announcement.model

import com.apollographql.apollo3.api.Optional

/**
 * general is always required; actor, story and venue are wrapped in Optional and may hold null.
 */
data class CreateReviewEstimates(
  val actor: Optional<Int?>,
  val general: Int,
  val story: Optional<Int?>,
  val venue: Optional<Int?>,
)
