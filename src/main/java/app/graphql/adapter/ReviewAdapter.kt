package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.graphql.EventReviewsByIdQuery.Item
import json.JsonReader
import json.JsonWriter

/**
 * One review. All four fields are required, and a missing one throws NullPointerException when
 * Item is built.
 */
object ReviewAdapter : Adapter<Item> {
    override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Item {
      var comment: String? = null
      var date: Any? = null
      var estimate: Int? = null
      var userName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> comment = Adapters.StringAdapter.read(reader, customScalarAdapters)
          // date goes through AnyAdapter, so it keeps whatever JSON value arrived (string, number
          // or map) without date parsing.
          1 -> date = Adapters.AnyAdapter.read(reader, customScalarAdapters)
          2 -> estimate = Adapters.IntAdapter.read(reader, customScalarAdapters)
          3 -> userName = Adapters.StringAdapter.read(reader, customScalarAdapters)
          else -> break
        }
      }

      return Item(
          comment = comment!!,
          date = date!!,
          estimate = estimate!!,
          userName = userName!!
      )
    }

    override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Item) {
      writer.name("comment")
      Adapters.StringAdapter.write(writer, customScalarAdapters, value.comment)

      writer.name("date")
      Adapters.AnyAdapter.write(writer, customScalarAdapters, value.date)

      writer.name("estimate")
      Adapters.IntAdapter.write(writer, customScalarAdapters, value.estimate)

      writer.name("userName")
      Adapters.StringAdapter.write(writer, customScalarAdapters, value.userName)
    }

    /**
     * Positions must line up with the when branches in read: 0 comment, 1 date, 2 estimate, 3
     * userName.
     */
    private val RESPONSE_NAMES : List<String> = listOf(
        "comment", "date", "estimate", "userName"
    )
}
