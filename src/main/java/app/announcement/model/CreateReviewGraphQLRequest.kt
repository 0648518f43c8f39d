package app.announcement.model

import w3.y_2

/**
 * comment is wrapped in y_2 and may hold null; the other fields are required.
 */
data class CreateReviewGraphQLRequest(
  val announcementId: Int,
  val comment: y_2<String?>,
  val estimates: CreateReviewEstimates,
  val userName: String,
)
