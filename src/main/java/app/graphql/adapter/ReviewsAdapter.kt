package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.graphql.EventReviewsByIdQuery.Data
import app.graphql.EventReviewsByIdQuery.Reviews
import json.JsonReader
import json.JsonWriter

/**
 * Root of EventReviewsByIdQuery. reviews stays null when its key is missing or null. Its contents
 * are read by ItemsPageAdapter2.
 */
object ReviewsAdapter : Adapter<Data> {
    override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
      var reviews: Reviews? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> reviews = Adapters.nullable(Adapters.obj(ItemsPageAdapter2)).read(reader, customScalarAdapters)
          else -> break
        }
      }

      return Data(
          reviews = reviews
      )
    }

    override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
      // The key is always written, as JSON null when reviews is null.
      writer.name("reviews")
      Adapters.nullable(Adapters.obj(ItemsPageAdapter2)).write(writer, customScalarAdapters, value.reviews)
    }

    private val RESPONSE_NAMES : List<String> = listOf(
        "reviews"
    )
}
