// Stand-in for the app's GraphQL backend: the public catalogue (regions, venues, persons,
// announcements with their events, collections, reviews, promotions, DLCs) read from data.json, and
// the answer maps that the schema's types are read from.
package stubs.graphql

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

internal object Times {
    var zone: ZoneOffset = ZoneOffset.UTC

    fun now(): OffsetDateTime = OffsetDateTime.now(zone).truncatedTo(ChronoUnit.SECONDS)

    /** HotChocolate DateTime: local time with its offset. */
    fun dateTime(t: OffsetDateTime): String = t.withOffsetSameInstant(zone).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    /** A `*Utc` DateTime: UTC with Z. */
    fun utc(t: OffsetDateTime): String = t.withOffsetSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    /** Hasura timestamp: UTC without an offset. */
    fun timestamp(t: OffsetDateTime): String =
        t.withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)

    fun parseOrNull(text: String, endOfDay: Boolean = false): OffsetDateTime? =
        runCatching { OffsetDateTime.parse(text) }.getOrNull()
            ?: runCatching { LocalDateTime.parse(text).atOffset(ZoneOffset.UTC) }.getOrNull()
            ?: runCatching { LocalDate.parse(text) }.getOrNull()?.let {
                if (endOfDay) it.plusDays(1).atStartOfDay().atOffset(zone).minusSeconds(1) else it.atStartOfDay().atOffset(zone)
            }

    /** A time argument; a text that is no time fails the field. */
    fun arg(value: Any?, endOfDay: Boolean = false): OffsetDateTime? =
        value?.toString()?.takeIf { it.isNotBlank() }?.let { parseOrNull(it, endOfDay) ?: fail("Invalid date: $it", "BAD_USER_INPUT") }
}

internal class Catalog(data: Json, val base: String) {
    class Region(val id: Long, val name: String, val latitude: Double, val longitude: Double)
    class Venue(val json: Json) {
        val id = json.long("id")
        val regionId = json.long("regionId")
        val title = json["title"] as String
        val alias = json["alias"] as String
        val kind = json["kind"] as String
    }
    class Event(val id: Long, val announcement: Announcement, val venue: Venue, val start: OffsetDateTime, val price: Double,
                val sale: String, val canceled: Boolean)
    class Announcement(val json: Json) {
        val id = json.long("id")
        val title = json["title"] as String
        val alias = json["alias"] as String
        val categoryId = json.long("categoryId")
        val cashback = (json["cashback"] as Number?)?.toDouble()
        val events = mutableListOf<Event>()
        var likes = json.long("likes").toInt()
    }
    class Review(val announcementId: Long, val userName: String, val at: OffsetDateTime, val estimates: Map<String, Int?>, val comment: String?)
    class Dlc(val json: Json, val announcement: Announcement, val venueId: Long, val expires: OffsetDateTime) {
        val id = json["id"] as String
        val state = json["state"] as String
    }

    private val today: LocalDate
    val regions: List<Region>
    val venues: List<Venue>
    val announcements: List<Announcement>
    val reviews = mutableListOf<Review>()
    val dlcs: List<Dlc>
    val persons: List<Json> = data["persons"].list().map { it.obj() }
    val categories: List<Json> = data["categories"].list().map { it.obj() }
    val collections: List<Json> = data["collections"].list().map { it.obj() }
    val sorting: List<Json> = data["sorting"].list().map { it.obj() }
    val filters: List<Json> = data["filters"].list().map { it.obj() }
    val promos: List<Json> = data["promos"].list().map { it.obj() }
    val invitations: List<Json> = data["invitations"].list().map { it.obj() }
    val customer: Json = data["customer"].obj()
    val refund: Json = data["refund"].obj()
    val serviceProviders: List<Any?> = data["serviceProviders"].list()
    val abTests: List<Json> = data["abTests"].list().map { it.obj() }
    val tnps: List<Json> = data["tnps"].list().map { it.obj() }
    val nearVenueMeters = data.long("nearVenueMeters").toDouble()

    init {
        Times.zone = ZoneOffset.of(data["zone"] as String)
        today = LocalDate.now(Times.zone)
        regions = data["regions"].list().map { it.obj() }.map {
            Region(it.long("id"), it["name"] as String, it.double("latitude"), it.double("longitude"))
        }
        venues = data["venues"].list().map { Venue(it.obj()) }
        announcements = data["announcements"].list().map { Announcement(it.obj()) }
        for (a in announcements) for (e in a.json["events"].list().map { it.obj() }) {
            a.events += Event(e.long("id"), a, venue(e.long("venueId"))!!, at(e["at"]), e.double("price"),
                e["sale"] as String? ?: "ON_SALE", e["canceled"] == true)
        }
        for (r in data["reviews"].list().map { it.obj() }) {
            val estimates = listOf("general", "actor", "story", "venue").associateWith { (r[it] as Number?)?.toInt() }
            reviews += Review(r.long("announcementId"), r["userName"] as String, at(r["at"]), estimates, r["comment"] as String?)
        }
        dlcs = data["dlcs"].list().map { it.obj() }.map {
            Dlc(it, announcement(it.long("announcementId"))!!, it.long("venueId"), today.plusDays(it.long("expiresInDays")).atStartOfDay().atOffset(Times.zone))
        }
    }

    private fun at(v: Any?): OffsetDateTime {
        val (days, time) = v.list()
        return OffsetDateTime.of(today.plusDays((days as Number).toLong()), LocalTime.parse(time as String), Times.zone)
    }

    fun region(id: Long?) = regions.firstOrNull { it.id == id }
    fun venue(id: Long?) = venues.firstOrNull { it.id == id }
    fun announcement(id: Long?) = announcements.firstOrNull { it.id == id }
    fun event(id: Long?) = announcements.flatMap { it.events }.firstOrNull { it.id == id }
    fun dlc(id: Any?) = dlcs.firstOrNull { it.id == id?.toString() }
    fun category(id: Long?) = categories.firstOrNull { it.long("id") == id }
    fun image(kind: String, name: String) = "$base/files/$kind-$name.png"

    /** Events still to come, soonest first, within the given bounds. */
    fun upcoming(a: Announcement, regionId: Long? = null, from: OffsetDateTime? = null, to: OffsetDateTime? = null,
                 venueId: Long? = null): List<Event> {
        val start = maxOf(Times.now(), from ?: Times.now())
        return a.events.filter {
            !it.canceled && it.start >= start && (to == null || it.start <= to) &&
                (regionId == null || it.venue.regionId == regionId) && (venueId == null || it.venue.id == venueId)
        }.sortedBy { it.start }
    }

    fun promotions(a: Announcement, cashback: Double?): Json {
        val promotion = a.json["promotion"]?.obj()
        val accrual = cashback?.let { mapOf("title" to "Cashback", "description" to "${a.cashback?.toInt()}% back in points", "url" to promotion?.get("url"), "value" to it) }
        return mapOf("cashbackValue" to cashback, "presalePromotion" to (a.json["presale"] as String?)?.let { mapOf("title" to it) },
            "primaryPromotion" to promotion, "potentialCashbackAccrual" to accrual, "primaryCashbackAccrual" to accrual)
    }

    /** A card of [a] at its soonest event of [events]; [perEvent] names the card by that event. */
    fun card(a: Announcement, events: List<Event>, liked: Boolean, perEvent: Boolean = false): Json {
        val e = events.first()
        // The cashback rate, in percent, as the cards' badges show it.
        val cashback = a.cashback
        val category = category(a.categoryId)?.get("title")
        return mapOf(
            "id" to if (perEvent) e.id else a.id, "eventId" to e.id, "title" to a.title, "category" to category,
            "categoryTitle" to category, "posterUrl" to image("poster", a.alias), "imageUri" to image("poster", a.alias),
            "startDateTime" to Times.dateTime(e.start), "eventClosestDateTime" to Times.dateTime(e.start), "price" to e.price,
            "minPrice" to events.minOf { it.price }, "cashback" to (cashback ?: 0.0), "maxCashback" to cashback,
            "venueTitle" to e.venue.title, "regionTitle" to region(e.venue.regionId)?.name, "isLiked" to liked,
            "linkToPay" to "/pay/${e.id}", "saleStatus" to e.sale, "promotions" to promotions(a, cashback),
            "promotion" to a.json["promotion"],
        )
    }

    fun venueMap(v: Venue): Json {
        val links = { app: String ->
            listOf("howToGetThereLink" to "route", "whereToParkingLink" to "parking", "whereToEatLink" to "food")
                .associate { (k, what) -> k to "$base/maps/$app/${v.alias}/$what" }
        }
        return v.json + mapOf(
            "liveId" to v.id, "venueKindAlias" to v.kind, "image_url" to image("venue", v.alias), "imageUrl" to image("venue", v.alias),
            "uri" to "$base/venue/${v.kind}/${v.alias}", "code" to "V${v.id}", "easix_uri" to "$base/easix/${v.alias}",
            "whereToEatUri" to "$base/maps/food/${v.alias}",
            "geolocation" to mapOf("latitude" to v.json["latitude"], "longitude" to v.json["longitude"]),
            "places" to v.json["places"].list().map { mapOf("external_id" to it) },
            "service_providers" to v.json["serviceCategories"].list().map { mapOf("service_provider" to mapOf("category_id" to it)) },
            "hintsOnMap" to mapOf("yandexMaps" to links("yandex"), "googleMaps" to links("google"), "twoGisMaps" to links("2gis")),
        )
    }

    /** An announcement as the Hasura side shows it; its events hold no announcement (read by the resolver). */
    fun announcementMap(a: Announcement): Json = mapOf(
        "id" to a.id, "liveId" to a.id, "title" to a.title, "alias" to a.alias, "description" to a.json["description"],
        "imageUrl" to image("poster", a.alias), "linkToAnnouncement" to "$base/event/${a.alias}", "category" to category(a.categoryId),
        "category_id" to a.categoryId, "events" to a.events.filter { !it.canceled }.map { eventMap(it) },
    )

    fun eventMap(e: Event): Json = mapOf(
        "id" to e.id, "liveId" to e.id, "announcementId" to e.announcement.id, "state_id" to if (e.canceled) 99 else 1,
        "startDateTime" to Times.dateTime(e.start), "endDateTime" to Times.dateTime(e.start.plusHours(2)),
        "date_time_utc" to Times.timestamp(e.start), "date_time_offset" to Times.zone.totalSeconds / 60,
        "isArchived" to (e.start < Times.now()), "state" to mapOf("isCanceled" to e.canceled, "isMoved" to false),
        "venue" to venueMap(e.venue), "service_providers" to venueMap(e.venue)["service_providers"],
    )

    fun dlcMap(d: Dlc): Json = mapOf(
        "id" to d.id, "venueId" to d.venueId, "venue_id" to d.venueId, "state" to d.state, "state_id" to if (d.state == "PASSED") 4 else 1,
        "expirationDateTimeUtc" to Times.utc(d.expires), "manifest" to Server.gson.toJson(d.json["manifest"]),
        "announcement" to announcementMap(d.announcement) + mapOf("description" to d.json["info"].obj()["description"]),
        "infoPage" to d.json["info"].obj() + mapOf("imageUrl" to image("dlc", d.announcement.alias)),
    )

    fun personMap(p: Json, roles: List<Any?> = p["roles"].list()): Json =
        p + mapOf("imageUrl" to image("person", p["alias"] as String), "uri" to "$base/person/${p["alias"]}", "roles" to roles.map { mapOf("title" to it) })

    /** Ratings of [announcementId] from its reviews: mean estimates and the count of each general mark. */
    fun rating(announcementId: Long): Json {
        val rs = reviews.filter { it.announcementId == announcementId }
        val average = listOf("actor", "general", "story", "venue").associateWith { k -> rs.mapNotNull { it.estimates[k] }.takeIf { it.isNotEmpty() }?.average() }
        val ranges = (5 downTo 1).map { mark -> mapOf("title" to "$mark", "total" to rs.count { it.estimates["general"] == mark }) }
        return mapOf("average" to average, "ranges" to ranges, "total" to rs.size)
    }

    /** Filter options: categories and venues from [pool] (all when null), fixed ones from data.json. */
    fun filterMap(f: Json, pool: List<Event>?): Json {
        val key = f["key"] as String
        val values: List<Json> = when (key) {
            "Category" -> categories.filter { c -> pool == null || pool.any { it.announcement.categoryId == c.long("id") } }
                .map { mapOf("title" to it["title"], "value" to "${it["id"]}") }
            "Venue" -> venues.filter { v -> pool == null || pool.any { it.venue == v } }
                .map { mapOf("title" to it.title, "value" to "${it.id}", "masterValue" to "${it.regionId}") }
            "Region" -> regions.map { mapOf("title" to it.name, "value" to "${it.id}") }
            else -> f["values"].list().map { val (t, v) = it.list(); mapOf("title" to t, "value" to v) }
        }
        val master = filters.firstOrNull { it["key"] == f["master"] }
        return f + mapOf("values" to values, "masterFilter" to master?.let { mapOf("key" to it["key"], "title" to it["title"]) })
    }

    /** Whether event [e] passes the search filters {key: "v1,v2"}; unknown keys set no condition. */
    fun passes(e: Event, filters: Map<String, String>): Boolean = filters.all { (key, value) ->
        val values = value.split(',', ';').map { it.trim() }.filter { it.isNotEmpty() }
        values.isEmpty() || when (key) {
            "Title" -> e.announcement.title.contains(value.trim(), ignoreCase = true) ||
                e.announcement.json["persons"].list().any { p -> persons.any { it["id"] == p.list()[0] && (it["title"] as String).contains(value.trim(), true) } }
            "Region" -> "${e.venue.regionId}" in values
            "Category" -> "${e.announcement.categoryId}" in values
            "Venue" -> "${e.venue.id}" in values
            "Price" -> values.any { range ->
                val (lo, hi) = (range.split('-') + "").map { it.toDoubleOrNull() }
                (lo == null || e.price >= lo) && (hi == null || e.price <= hi)
            }
            "Date" -> {
                val from = Times.arg(values.first())
                val to = Times.arg(values.last(), endOfDay = true)
                e.start >= from && e.start <= to
            }
            else -> true
        }
    }

    /** Cards sorted by a SortingInput {key, operation}: date (default), price, popularity or title. */
    fun sorted(cards: List<Pair<Announcement, List<Event>>>, sorting: Json?): List<Pair<Announcement, List<Event>>> {
        val by: Comparator<Pair<Announcement, List<Event>>> = when (sorting?.get("key")) {
            null, "date" -> compareBy { it.second.first().start }
            "price" -> compareBy { it.second.minOf { e -> e.price } }
            "popularity" -> compareBy { it.first.likes }
            "title" -> compareBy { it.first.title }
            else -> fail("Unknown sorting key: ${sorting["key"]}", "BAD_USER_INPUT")
        }
        val sortedCards = cards.sortedWith(by.thenBy { it.first.id })
        return if (sorting?.get("operation") == "DESC") sortedCards.reversed() else sortedCards
    }
}

internal fun Json.long(key: String) = (this[key] as Number).toLong()
internal fun Json.double(key: String) = (this[key] as Number).toDouble()
