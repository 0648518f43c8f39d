/*
 * Converts one review, the Item of EventReviewsByIdQuery, between a JSON object and the model.
 * fromJson gathers comment, date, estimate and userName in any order, and all four are required.
 * toJson writes them in the order of RESPONSE_NAMES.
 */
package app.graphql.adapter

import app.graphql.EventReviewsByIdQuery.Item
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ReviewAdapter : Adapter<Item> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Item {
      var comment: String? = null
      var date: Any? = null
      var estimate: Int? = null
      var userName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> comment = StringAdapter.fromJson(reader, customScalarAdapters)
          // date uses AnyAdapter, so it keeps the raw JSON value rather than a parsed date.
          1 -> date = AnyAdapter.fromJson(reader, customScalarAdapters)
          // estimate must be a JSON number, because IntAdapter does not accept null.
          2 -> estimate = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> userName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each !! throws NullPointerException when its name was absent. For example, a review with
      // no userName fails here even after the other three fields were read.
      return Item(
          comment = comment!!,
          date = date!!,
          estimate = estimate!!,
          userName = userName!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Item) {
      writer.name("comment")
      StringAdapter.toJson(writer, customScalarAdapters, value.comment)

      writer.name("date")
      AnyAdapter.toJson(writer, customScalarAdapters, value.date)

      writer.name("estimate")
      IntAdapter.toJson(writer, customScalarAdapters, value.estimate)

      writer.name("userName")
      StringAdapter.toJson(writer, customScalarAdapters, value.userName)
    }

    /**
     * Index i must match case i in fromJson.
     */
    private val RESPONSE_NAMES : List<String> = listOf(
        "comment", "date", "estimate", "userName"
    )
}
