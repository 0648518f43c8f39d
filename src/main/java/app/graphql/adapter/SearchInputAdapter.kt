package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import apollo.Optional2
import app.graphql.CollectionByIdQuery
import json.JsonReader
import json.JsonWriter

object SearchInputAdapter : Adapter<CollectionByIdQuery> {
    override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionByIdQuery {
      // Used only to write query variables, so reading always throws.
      throw IllegalStateException("Input type used in output position")
    }

    override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionByIdQuery) {
      // id and regionId are always written.
      writer.name("id")
      Adapters.IntAdapter.write(writer, customScalarAdapters, value.id)

      writer.name("regionId")
      Adapters.IntAdapter.write(writer, customScalarAdapters, value.regionId)

      // skip and take are sent only when Present. Present(null) sends null, while Absent leaves
      // the key out.
      if (value.skip is Optional2.Present) {
        writer.name("skip")
        Adapters.present(Adapters.NullableIntAdapter).write(writer, customScalarAdapters, value.skip)
      }

      if (value.take is Optional2.Present) {
        writer.name("take")
        Adapters.present(Adapters.NullableIntAdapter).write(writer, customScalarAdapters, value.take)
      }
    }
}
