package app.announcement.model

import com.apollographql.apollo3.api.Optional

/**
 * comment is wrapped in Optional and may hold null; the other fields are required.
 */
data class CreateReviewGraphQLRequest(
  val announcementId: Int,
  val comment: Optional<String?>,
  val estimates: CreateReviewEstimates,
  val userName: String,
)
