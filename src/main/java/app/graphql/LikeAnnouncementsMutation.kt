/*
 * Describes a GraphQL mutation that likes a list of announcements by id and reads back an
 * is_success flag. Unlike the operations without variables, it carries state.
 * LikeAnnouncementsMutationSerializer writes announcementIds out during serializeVariables, and
 * the same list drives equals, hashCode and toString. The reply decodes into Data, which holds a
 * non-null LikeAnnouncements.
 */
package app.graphql

import app.graphql.adapter.LikeAnnouncementsAdapter
import app.graphql.adapter.LikeAnnouncementsMutationSerializer
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * The text declares $announcementIds as [String!]!, which matches a non-null List of non-null
 * Strings. An empty list still passes this type.
 */
class LikeAnnouncementsMutation(
  val announcementIds: List<String>
) : Mutation<LikeAnnouncementsMutation.Data> {
    override fun rootField() = mutationRootField

  companion object {
    const val OPERATION_ID: String =
            "d31c2ce71404008c1bcca815ecdcd961ef28c6f8278008d554462b214c6c521c"

    val mutation: String
      get()
          = "mutation LikeAnnouncements(\$announcementIds: [String!]!) { like_announcements(announcement_ids: \$announcementIds) { is_success } }"
  }

  override fun id(): String = OPERATION_ID

  override fun document(): String = mutation

  override fun name() = "LikeAnnouncements"

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    // Variable writing is delegated so the JSON names stay in one place: the serializer must emit
    // the key announcementIds that the mutation text declares.
    LikeAnnouncementsMutationSerializer.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = LikeAnnouncementsAdapter.obj()

  /**
   * List equality is element-wise and order-sensitive, so ["1","2"] and ["2","1"] count as
   * different mutations, and duplicates also matter.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LikeAnnouncementsMutation) return false

    if (announcementIds != other.announcementIds) return false

    return true
  }

  override fun hashCode(): Int {
    return announcementIds.hashCode()
  }

  override fun toString(): String {
    return "LikeAnnouncementsMutation(announcementIds=$announcementIds)"
  }

  class Data(val likeAnnouncements: LikeAnnouncements) : Mutation.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
  
      if (likeAnnouncements != other.likeAnnouncements) return false
  
      return true
    }
  
    override fun hashCode(): Int {
      return likeAnnouncements.hashCode()
    }
  
    override fun toString(): String {
      return "Data(like_announcements=$likeAnnouncements)"
    }
  }

  /**
   * The flag is non-null, so a decoded reply always states success or failure.
   */
  class LikeAnnouncements(
    val isSuccess: Boolean
  ) {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is LikeAnnouncements) return false
  
      if (isSuccess != other.isSuccess) return false
  
      return true
    }
  
    override fun hashCode(): Int {
      return isSuccess.hashCode()
    }
  
    override fun toString(): String {
      return "Like_announcements(is_success=$isSuccess)"
    }
  }
}
