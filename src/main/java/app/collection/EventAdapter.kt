/*
 * Reads and writes CustomerEvent.Event, which ties the nested adapters together: venue goes
 * through VenueAdapter, announcement through AnnouncementAdapter, and service_providers through
 * ServiceProviderAdapter as a list. Each nested adapter is wrapped with obj() for its braces, and
 * nullable() or list() decides whether a null or an array is expected. PurchaseAdapter in turn
 * reads this type for its event field.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import java.io.IOException

public object EventAdapter : Adapter<CustomerEvent.Event> {
  private val FIELD_NAMES =
      listOf("startDateTime", "endDateTime", "venue", "announcement", "service_providers")

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CustomerEvent.Event {
    // The start and end times are kept as untyped AnyAdapter values, so each holds whatever JSON
    // value the field carried, such as a string or a number.
    var startDateTime: Any? = null
    var endDateTime: Any? = null
    var venue: CustomerEvent.Venue? = null
    var announcement: CustomerEvent.Announcement? = null
    var serviceProviders: List<CustomerEvent.ServiceProvider>? = null
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> startDateTime = AnyAdapter.fromJson(reader, customScalarAdapters)
        1 -> endDateTime = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        2 -> venue = VenueAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        3 -> announcement = AnnouncementAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        // list() is used without nullable(), so a null list is not expected here. Each element is
        // read as an object, and an empty array gives an empty list.
        4 -> serviceProviders = ServiceProviderAdapter.obj().list().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // startDateTime and serviceProviders are required: if either is missing, its !! throws
    // NullPointerException.
    return CustomerEvent.Event(
      startDateTime = startDateTime!!,
      endDateTime = endDateTime,
      venue = venue,
      announcement = announcement,
      serviceProviders = serviceProviders!!
    )
  }

  @Throws(IOException::class)
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CustomerEvent.Event,
  ) {
    writer.name("startDateTime")
    AnyAdapter.toJson(writer, customScalarAdapters, value.startDateTime)
    writer.name("endDateTime")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.endDateTime)
    writer.name("venue")
    VenueAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.venue)
    writer.name("announcement")
    AnnouncementAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.announcement)
    // The providers are written as a JSON array in the order the list holds them.
    writer.name("service_providers")
    ServiceProviderAdapter.obj().list().toJson(writer, customScalarAdapters,
        value.serviceProviders)
  }
}
