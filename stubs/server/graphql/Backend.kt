// Stand-in for the app's GraphQL backend: the resolvers of schema.graphqls' root fields, each
// computing its answer from the arguments, the catalogue and the signed-in user's data.
package stubs.graphql

import graphql.GraphqlErrorException
import graphql.schema.DataFetcher
import graphql.schema.DataFetchingEnvironment
import graphql.schema.idl.RuntimeWiring
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

internal fun fail(message: String, code: String): Nothing =
    throw GraphqlErrorException.newErrorException().message(message).extensions(mapOf("code" to code)).build()

private typealias Cards = List<Pair<Catalog.Announcement, List<Catalog.Event>>>

internal class Backend(private val catalog: Catalog) {
    private val customers = mutableMapOf<String, Customer>()

    private fun DataFetchingEnvironment.userOrNull(): Customer? =
        graphQlContext.get<String?>("user")?.let { customers.getOrPut(it) { Customer(it, catalog) } }
    private fun DataFetchingEnvironment.user() = userOrNull() ?: fail("Sign-in required", "UNAUTHENTICATED")
    private fun DataFetchingEnvironment.liked(a: Catalog.Announcement) = userOrNull()?.likes?.contains(a.id) == true
    // A bigint may come as a number or as its digits in a string (the app sends customer venue ids as text).
    private fun DataFetchingEnvironment.long(name: String) = getArgument<Any?>(name)?.let { (it as? Number)?.toLong() ?: it.toString().toLong() }
    private fun DataFetchingEnvironment.int(name: String) = (getArgument<Any?>(name) as Number?)?.toInt()
    private fun DataFetchingEnvironment.str(name: String) = getArgument<Any?>(name)?.toString()
    private fun DataFetchingEnvironment.json(name: String) = getArgument<Any?>(name)?.obj()
    private fun DataFetchingEnvironment.time(name: String, endOfDay: Boolean = false) = Times.arg(getArgument(name), endOfDay)
    private fun DataFetchingEnvironment.page(all: List<Any?>) = Page(all, int("skip"), int("take"))
    private fun DataFetchingEnvironment.where(rows: List<Json>) = rows.filter { Where.matches(json("where"), it) }

    /** Announcements with their events to come that pass [keep], soonest first. */
    private fun cards(regionId: Long?, from: java.time.OffsetDateTime? = null, to: java.time.OffsetDateTime? = null,
                      venueId: Long? = null, keep: (Catalog.Event) -> Boolean = { true }): Cards =
        catalog.sorted(catalog.announcements.mapNotNull { a ->
            catalog.upcoming(a, regionId, from, to, venueId).filter(keep).takeIf { it.isNotEmpty() }?.let { a to it }
        }, null)

    private fun DataFetchingEnvironment.cardMaps(cards: Cards) = cards.map { (a, events) -> catalog.card(a, events, liked(a)) }

    private fun DataFetchingEnvironment.eventPage(events: List<Catalog.Event>): Json {
        val page = page(events.sortedBy { it.start })
        return mapOf("items" to page.items.map { e -> (e as Catalog.Event).let { catalog.card(it.announcement, listOf(it), liked(it.announcement), perEvent = true) } },
            "pageInfo" to page.info, "totalCount" to page.total)
    }

    private fun cardPage(items: List<Json>, page: Page<*>, extraInfo: Json = emptyMap()) =
        mapOf("items" to items, "pageInfo" to page.info + extraInfo, "totalCount" to page.total)

    private fun collectionCards(c: Json, regionId: Long, from: java.time.OffsetDateTime? = null, to: java.time.OffsetDateTime? = null,
                                keep: (Catalog.Event) -> Boolean = { true }): Cards {
        val within = (c["withinDays"] as Number?)?.let { Times.now().plusDays(it.toLong()) }
        val categoryId = (c["categoryId"] as Number?)?.toLong()
        return cards(regionId, from, listOfNotNull(to, within).minOrNull()) { e ->
            (categoryId == null || e.announcement.categoryId == categoryId) && keep(e)
        }
    }

    private fun collections(regionId: Long) = catalog.collections.filter { collectionCards(it, regionId).isNotEmpty() }
    private fun collection(id: Long?) = catalog.collections.firstOrNull { it.long("id") == id }

    private fun DataFetchingEnvironment.collectionMap(c: Json, regionId: Long, skip: Int?, take: Int?): Json {
        val all = collectionCards(c, regionId)
        val page = Page(all, skip, take)
        return mapOf("id" to c.long("id").toInt(), "title" to c["title"], "announcementsTotalCount" to all.size,
            "announcements" to cardPage(cardMaps(page.items), page))
    }

    private fun DataFetchingEnvironment.searchFilters(): Map<String, String> = getArgument<List<Any?>?>("filters").orEmpty()
        .map { it.obj() }.groupBy({ it["key"] as String }, { it["value"] as String }).mapValues { it.value.joinToString(",") }

    private fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val r = Math::toRadians
        val h = sin(r(lat2 - lat1) / 2).pow(2) + cos(r(lat1)) * cos(r(lat2)) * sin(r(lon2 - lon1) / 2).pow(2)
        return 2 * 6_371_000 * asin(sqrt(h))
    }

    private fun DataFetchingEnvironment.details(a: Catalog.Announcement): Json {
        val events = catalog.upcoming(a, long("regionId")).ifEmpty { catalog.upcoming(a) }
        val promotion = a.json["promotion"]?.obj()
        val cashbackInfo = a.cashback?.let { mapOf("title" to "Cashback", "description" to "${it.toInt()}% back in points", "rate" to it, "url" to promotion?.get("url")) }
        val status = when {
            events.isEmpty() -> "LAST_EVENT_EXPIRED"
            events.all { it.sale == "SOON_SALE" } -> "SOON_SALE"
            else -> "TICKETS_ON_SALE"
        }
        return mapOf("id" to a.id, "title" to a.title, "externalId" to "${a.id}", "description" to a.json["description"].orBlank(),
            "ageLimit" to a.json["ageLimit"], "organizer" to a.json["organizer"], "hasPushkinCard" to (a.json["pushkin"] == true),
            "gallery" to listOf("poster", "scene").map { mapOf("type" to "IMAGE", "url" to catalog.image(it, a.alias)) },
            "banner" to promotion?.let { mapOf("imageUrl" to catalog.image("banner", a.alias), "url" to it["url"]) },
            "linkToPay" to "/pay/", "linkToAnnouncement" to "${catalog.base}/event/${a.alias}",
            "cashback" to mapOf("isFirstPurchase" to (userOrNull()?.orders?.isEmpty() ?: true), "value" to (a.cashback ?: 0.0)),
            "isLiked" to liked(a), "likesTotalCount" to a.likes, "venues" to events.map { it.venue }.distinct().map(catalog::venueMap),
            "rating" to catalog.rating(a.id), "activeCashback" to cashbackInfo, "displayCashback" to cashbackInfo, "status" to status,
            "persons" to a.json["persons"].list().map { p -> val (id, role) = p.list(); catalog.personMap(catalog.persons.first { it["id"] == id }, listOf(role)) },
            "promotions" to catalog.promotions(a, a.cashback?.takeIf { events.isNotEmpty() }))
    }

    private fun Any?.orBlank() = this ?: ""

    private val query: Map<String, (DataFetchingEnvironment) -> Any?> = mapOf(
        "splitTestData" to { env ->
            val split = env.int("splitValue") ?: Math.floorMod(env.str("userId")!!.hashCode(), 100)
            if (split !in 0..99) fail("splitValue must be 0 to 99", "BAD_USER_INPUT")
            mapOf("splitValue" to split, "tests" to catalog.abTests.map { t ->
                val branches = t["branches"].list()
                mapOf("name" to t["name"], "branchName" to branches[split * branches.size / 100])
            })
        },
        "AppTnps" to { _ -> catalog.tnps.map { mapOf("tnps_id" to it["id"], "type" to it["type"], "delay" to it["delay"]) } },
        "announcementCardCollections" to { env ->
            val regionId = env.long("regionId")!!
            val page = env.page(collections(regionId))
            mapOf("items" to page.items.map { env.collectionMap(it.obj(), regionId, 0, 10) }, "pageInfo" to page.info, "totalCount" to page.total)
        },
        "announcementCardCollectionById" to { env ->
            collection(env.long("id"))?.let { env.collectionMap(it, env.long("regionId")!!, env.int("skip"), env.int("take")) }
        },
        "searchCardCollectionAnnouncements" to { env ->
            val regionId = env.long("regionId")!!
            collection(env.long("collectionId"))?.let { c ->
                val filters = env.searchFilters()
                val all = catalog.sorted(collectionCards(c, regionId, env.time("startDate"), env.time("endDate", true)) { catalog.passes(it, filters) }, env.json("sorting"))
                val page = env.page(all)
                val next = collections(regionId).dropWhile { it != c }.drop(1).firstOrNull()
                @Suppress("UNCHECKED_CAST")
                cardPage(env.cardMaps(page.items as Cards), page, mapOf("nextCollectionId" to next?.long("id")?.toInt(), "hasNextCollection" to (next != null)))
            }
        },
        "filtersForCardCollection" to { env ->
            collection(env.long("collectionId"))?.let { c ->
                val pool = collectionCards(c, env.long("regionId")!!).flatMap { it.second }
                catalog.filters.filter { it["key"] != "Region" && env.str("filterName").let { n -> n.isNullOrEmpty() || n == it["key"] } }
                    .map { catalog.filterMap(it, pool) }
            }
        },
        "announcementCollectionsSorting" to { _ -> catalog.sorting },
        "searchSorting" to { _ -> catalog.sorting },
        "compositeFilters" to { env ->
            val pool = cards(env.long("regionId")).flatMap { it.second }
            catalog.filters.filter { env.str("screen") in it["screens"].list() }
                .map { mapOf("title" to it["title"], "filters" to listOf(catalog.filterMap(it, pool))) }
        },
        "filtersScreenAllFilters" to { _ -> catalog.filters.map { mapOf("title" to it["title"], "filters" to listOf(catalog.filterMap(it, null))) } },
        "filterDetail" to { env ->
            val filter = catalog.filters.firstOrNull { it["key"] == env.str("key") } ?: fail("Unknown filter: ${env.str("key")}", "BAD_USER_INPUT")
            val chosen = env.str("masterValues")!!.split(',').map { it.trim() }.filter { it.isNotEmpty() }
            val master = catalog.filters.firstOrNull { it["key"] == filter["master"] }?.let { catalog.filterMap(it, null)["values"].list() }.orEmpty()
            mapOf("masterValues" to master.filter { it.obj()["value"] in chosen },
                "values" to catalog.filterMap(filter, null)["values"].list().filter { chosen.isEmpty() || it.obj()["masterValue"] in chosen })
        },
        "regionsByCityName" to { env ->
            val name = env.str("cityName")!!.trim()
            mapOf("items" to catalog.regions.filter { it.name.contains(name, ignoreCase = true) }.map { mapOf("id" to it.id, "name" to it.name) })
        },
        "regionByGeolocation" to { env ->
            val at = env.json("geolocation")!!
            catalog.regions.minBy { distance(at.double("latitude"), at.double("longitude"), it.latitude, it.longitude) }
                .let { mapOf("id" to it.id, "name" to it.name) }
        },
        "searchAnnouncementCard" to { env ->
            val filters = env.searchFilters()
            val page = env.page(catalog.sorted(cards(null) { catalog.passes(it, filters) }, env.json("sorting")))
            @Suppress("UNCHECKED_CAST")
            cardPage(env.cardMaps(page.items as Cards), page)
        },
        "searchAnnouncementsByVenue" to { env ->
            val page = env.page(cards(env.long("regionId"), env.time("startDate"), env.time("endDate", true), env.long("venueId")))
            @Suppress("UNCHECKED_CAST")
            cardPage(env.cardMaps(page.items as Cards), page)
        },
        "recommendations" to { env ->
            val popular = cards(env.long("regionId")).filter { !env.liked(it.first) }.sortedByDescending { it.first.likes }.take(10)
            mapOf("modelName" to "popular", "items" to env.cardMaps(popular))
        },
        "announcementRecommendation" to { env ->
            val a = catalog.announcement(env.long("announcementId")) ?: fail("Announcement not found", "NOT_FOUND")
            val others = cards(env.long("regionId")).filter { it.first != a }
            val similar = others.filter { it.first.categoryId == a.categoryId }
            mapOf("modelName" to if (similar.isEmpty()) "popular" else "similar",
                "items" to env.cardMaps(similar.ifEmpty { others.sortedByDescending { it.first.likes } }.take(10)))
        },
        "promoGallery" to { env ->
            mapOf("items" to catalog.promos.filter { env.long("regionId") in it["regionIds"].list().map { (it as Number).toLong() } }
                // A banner's alias is the event it opens (the feed opens the event page by it); other banners open their url.
                .map { it + ("imageUrl" to catalog.image("promo", it["alias"] as String)) + ("alias" to it["event"]) })
        },
        "PromotionById" to { env ->
            catalog.promos.firstOrNull { it["page"] == env.str("promotion_id") }
                ?.let { mapOf("title" to it["title"], "text" to it["text"], "url" to it["url"], "image_url" to catalog.image("promo", it["alias"] as String)) }
        },
        "venueNearGeolocation" to { env ->
            val at = env.json("geolocation")!!
            catalog.venues.map { it to distance(at.double("latitude"), at.double("longitude"), it.json.double("latitude"), it.json.double("longitude")) }
                .filter { it.second <= catalog.nearVenueMeters }.minByOrNull { it.second }?.let { catalog.venueMap(it.first) }
        },
        "announcementDetails" to { env ->
            val a = env.long("announcementId")?.let(catalog::announcement)
                ?: catalog.announcements.firstOrNull { it.alias == env.str("announcementAlias") }
            a?.let { env.details(it) }
        },
        "announcementSchedule" to { env ->
            catalog.announcement(env.long("externalId"))?.let { env.eventPage(catalog.upcoming(it, env.long("regionId"))) }
        },
        "reviews" to { env ->
            val page = env.page(catalog.reviews.filter { it.announcementId == env.long("announcementId") }.sortedByDescending { it.at })
            mapOf("totalCount" to page.total, "items" to page.items.map { r ->
                (r as Catalog.Review).let { mapOf("comment" to it.comment, "date" to Times.dateTime(it.at), "estimate" to it.estimates["general"], "userName" to it.userName) }
            })
        },
        "venueDetails" to { env -> catalog.venue(env.long("venueId"))?.let(catalog::venueMap) },
        "venueSchedule" to { env ->
            catalog.venues.firstOrNull { it.alias == env.str("venueAlias") && it.kind == env.str("venueKindAlias") }?.let { v ->
                val events = catalog.announcements.flatMap { catalog.upcoming(it, env.long("regionId"), env.time("from"), env.time("to", true), v.id) }
                val page = env.eventPage(events)
                // This service sends its times as the venue's local time without an offset (VenueRepository shows them as they come).
                page + ("items" to page["items"].list().map { c -> c.obj() + ("startDateTime" to catalog.event(c.obj().long("eventId"))!!.start.toLocalDateTime().toString()) })
            }
        },
        "participant" to { env -> catalog.persons.firstOrNull { it.long("id") == env.long("participantId") }?.let { catalog.personMap(it) } },
        "participantSchedule" to { env ->
            val id = env.long("participantId")
            val featuring = catalog.announcements.filter { a -> a.json["persons"].list().any { (it.list()[0] as Number).toLong() == id } }
            env.eventPage(featuring.flatMap { catalog.upcoming(it, null, env.time("from"), env.time("to", true)) })
        },
        "CustomerEvent" to { env -> env.where(env.user().let { u -> u.visits.map(u::visitMap) }) },
        "get_customer_venues" to { env ->
            val u = env.user()
            u.passes.filter { p -> env.long("venue_id").let { it == null || it == p.venue.id } }.map(u::passMap)
        },
        "Dlc" to { env -> env.where(catalog.dlcs.map(catalog::dlcMap)) },
        "wishlistEvent" to { env ->
            env.where(env.user().likes.mapNotNull(catalog::announcement).map { mapOf("announcement" to catalog.announcementMap(it)) })
        },
        "digitalContents" to { env ->
            val page = env.page(env.where(catalog.dlcs.map(catalog::dlcMap)))
            mapOf("items" to page.items, "totalCount" to page.total)
        },
        "digitalContentById" to { env -> catalog.dlc(env.str("id"))?.let(catalog::dlcMap) },
        "customerDlc" to { env ->
            val u = env.user()
            val page = env.page(env.where(u.dlcs.map(u::ownedDlcMap)))
            mapOf("items" to page.items, "totalCount" to page.total)
        },
        "AggregateOrderList" to { env ->
            val u = env.user()
            // One group per event: the orders of an event are shown together.
            u.orders.sortedBy { it.event.start }.map(u::orderMap).filter { it["event"].obj()["isArchived"] == env.getArgument("isArchived") }
                .groupBy { it["event"].obj()["liveId"] }.values.toList()
        },
        "AggregateOrder" to { env -> env.user().let { u -> u.orders.firstOrNull { it.id == env.str("orderId") }?.let(u::orderMap) } },
        "refundTerms" to { env -> env.user().let { u -> u.refundTerms(u.order(env.str("orderId"))) } },
        "issueRefundStatus" to { env -> env.user().refundStatus(env.str("refundId")) },
        "RatingContent" to { env -> env.user().ratingContent() },
        "RatingAppStore" to { env -> env.user().let { mapOf("need_show" to (it.appRated == null && it.orders.isNotEmpty())) } },
        "ReviewRequest" to { env -> env.user().reviewRequest() },
    )

    private val mutation: Map<String, (DataFetchingEnvironment) -> Any?> = mapOf(
        "like_announcements" to { env -> env.user().toggleLikes(env.getArgument<List<Any?>>("announcement_ids")!!) },
        "apply_invitation_code" to { env -> env.user().applyInvitation(env.str("invitation_code")!!) },
        "createCustomerDlc" to { env -> env.user().let { it.ownedDlcMap(it.addDlc(env.str("dlcId"))) } },
        "listen_triggered_part_dlc" to { env ->
            val owned = env.user().dlcs.firstOrNull { it.id == env.str("customer_dlc_id") } ?: fail("Customer DLC not found", "NOT_FOUND")
            owned.listened = true
            mapOf("id" to owned.id)
        },
        "sendRefundRequest" to { env -> env.user().requestRefund(env.str("orderId"), env.str("refundConditionId")) },
        "createReviewRequest" to { env -> env.user().review(env.json("request")!!) },
        "addAnnouncementToStopList" to { env ->
            val a = catalog.announcement(env.long("announcementId")) ?: fail("Announcement not found", "NOT_FOUND")
            env.user().stopList.add(a.id)
            true
        },
        "set_Rating" to { env -> env.user().rate(env.json("input")!!) },
        "show_Rating" to { env -> env.json("input")!!["id"].toString().also { env.user().shown += it }.let { mapOf("id" to it) } },
        "set_RatingApp" to { env ->
            val input = env.json("input")!!
            if ((input["rate"] as Number).toInt() !in 1..5) fail("Rate must be 1 to 5", "BAD_USER_INPUT")
            env.user().appRated = Times.now()
            input
        },
        "show_RatingAppStore" to { env -> Times.now().also { env.user().appRated = it }.let { mapOf("last_date_time_rate_utc" to Times.timestamp(it)) } },
        "create_push_subscription" to { env -> env.str("token")!!.also { env.user().pushTokens += it }.let { mapOf("token" to it) } },
        "delete_push_subscription" to { env ->
            val token = env.str("token")!!
            val tokens = env.user().pushTokens
            // Signing out names the session's own token: every subscription of its user goes.
            val removed = if (token == env.graphQlContext.get<String?>("token")) tokens.isNotEmpty().also { tokens.clear() } else tokens.remove(token)
            if (!removed) fail("Push subscription not found", "NOT_FOUND")
            mapOf("token" to token)
        },
        "get_service_provider_token" to { env ->
            val provider = env.str("service_provider")
            if (provider !in catalog.serviceProviders) fail("Unknown service provider: $provider", "BAD_USER_INPUT")
            mapOf("token" to "$provider.${uuid(env.user().id, provider, System.nanoTime())}")
        },
    )

    fun wiring(): RuntimeWiring = RuntimeWiring.newRuntimeWiring()
        .apply { Server.scalars.forEach { scalar(it) } }
        .type("Query") { t -> t.dataFetchers(query.mapValues { (_, f) -> DataFetcher { f(it) } }) }
        .type("Mutation") { t -> t.dataFetchers(mutation.mapValues { (_, f) -> DataFetcher { f(it) } }) }
        .type("Announcement") { t ->
            t.dataFetcher("events") { env ->
                val rows = env.where(env.getSource<Json>()!!["events"].list().map { it.obj() })
                Where.ordered(rows, env.getArgument("order_by")).let { r -> env.int("limit")?.let { r.take(it) } ?: r }
            }
        }
        .type("app_events_event") { t ->
            t.dataFetcher("announcement") { env -> catalog.announcement(env.getSource<Json>()!!["announcementId"] as Long?)?.let(catalog::announcementMap) }
        }
        .build()
}
