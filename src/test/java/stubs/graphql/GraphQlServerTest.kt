package stubs.graphql

import java.io.File
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.security.MessageDigest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The GraphQL stand-in answers the app's own operation documents, read from the operation files
 * under app/graphql, from its data and the request's variables.
 */
class GraphQlServerTest {
    private val server = GraphQlServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun everyOperationDocumentIsValidForTheSchema() {
        val files = File("src/main/java/app/graphql").listFiles { f -> f.name.endsWith(".kt") }!!.filter { document(it) != null }
        assertTrue(files.size >= 76)
        for (f in files) {
            val errors = send(document(f)!!, emptyMap(), "u1")["errors"].list().map { it.obj()["message"].toString() }
            assertTrue("${f.name}: $errors", errors.none { it.startsWith("Validation error") })
        }
    }

    @Test
    fun collectionsFollowTheRegionAndPaging() {
        fun titles(regionId: Int) = data("CollectionsQuery", mapOf("regionId" to regionId))["announcementCardCollections"].obj()["items"].list()
            .map { it.obj()["title"] }
        assertTrue("Theatre" in titles(1))
        assertTrue("Theatre" !in titles(3))
        val page = data("CollectionByIdQuery", mapOf("id" to 2, "regionId" to 1, "skip" to 0, "take" to 1))["announcementCardCollectionById"].obj()
        assertEquals(2L, page["announcementsTotalCount"])
        val segment = page["announcements"].obj()
        assertEquals(listOf("Symphony Night"), segment["items"].list().map { it.obj()["title"] })
        assertEquals(true, segment["pageInfo"].obj()["hasNextPage"])
    }

    @Test
    fun searchFiltersAndSorts() {
        fun search(filters: List<Pair<String, String>>, sorting: Map<String, String>? = null) =
            data("SearchAnnouncementCardQuery", mapOf("filters" to filters.map { mapOf("key" to it.first, "value" to it.second) }, "sorting" to sorting))
                .getValue("searchAnnouncementCard").obj()["items"].list().map { it.obj()["title"] }
        assertEquals(listOf("Hamlet"), search(listOf("Title" to "haml")))
        assertEquals(listOf("Symphony Night", "Chamber Quartet"), search(listOf("Region" to "1", "Category" to "1")))
        assertEquals(listOf("Rock Fest", "Swan Lake", "Hamlet"), search(listOf("Price" to "2500-"), mapOf("key" to "price", "operation" to "DESC")))
    }

    @Test
    fun aLikeShowsInTheWishlistAndDetails() {
        val user = "u-like"
        fun details() = data("EventDetailByIdQuery", mapOf("announcementId" to 1004, "regionId" to 2), user)["announcementDetails"].obj()
        val before = details()["likesTotalCount"] as Long
        assertEquals(true, data("LikeAnnouncementsMutation", mapOf("announcementIds" to listOf("1004")), user)["like_announcements"].obj()["is_success"])
        assertEquals(true, details()["isLiked"])
        assertEquals(before + 1, details()["likesTotalCount"])
        val wished = data("WishlistEventsQuery", mapOf("minDate" to "2000-01-01T00:00:00"), user)["wishlistEvent"].list()
        assertEquals(listOf(1004L), wished.map { it.obj()["announcement"].obj()["id"] })
        assertEquals(emptyList<Any>(), data("WishlistEventsQuery", mapOf("minDate" to "2999-01-01T00:00:00"), user)["wishlistEvent"].list())
    }

    @Test
    fun aRefundFollowsItsTermsOnce() {
        val user = "u-refund"
        val upcoming = data("OrdersQuery", mapOf("isArchived" to false), user)["AggregateOrderList"].list().flatMap { it.list() }.map { it.obj() }
        assertEquals(listOf("Symphony Night", "Hamlet"), upcoming.map { it["event"].obj()["announcement"].obj()["title"] })
        val orderId = upcoming[0]["id"]
        val terms = data("RefundTermsQuery", mapOf("orderId" to orderId), user)["refundTerms"].obj()
        assertEquals(2700L, terms["refundAmount"])
        fun refund(conditionId: Any?) = data("RefundOrderTicketsMutation", mapOf("orderId" to orderId, "refundConditionId" to conditionId), user)
            .getValue("sendRefundRequest").obj()
        assertEquals("CHANGED_REFUND_CONDITIONS", refund(uuid("other"))["status"])
        val sent = refund(terms["refundConditionId"])
        assertEquals("REQUESTED", sent["status"])
        assertEquals("REQUEST_DUPLICATED", refund(terms["refundConditionId"])["status"])
        assertEquals("SUCCESS", data("RefundStatusQuery", mapOf("refundId" to sent["refundId"]), user)["issueRefundStatus"].obj()["status"])
        assertEquals("COMPLETED", data("OrderQuery", mapOf("orderId" to orderId), user)["AggregateOrder"].obj()["refundState"])
        val anonymous = send(document("OrdersQuery"), mapOf("isArchived" to false), null)["errors"].list()
        assertEquals("UNAUTHENTICATED", anonymous.single().obj()["extensions"].obj()["code"])
    }

    @Test
    fun anInvitationAddsAnEventAVenueAndADlc() {
        val user = "u-invite"
        val applied = data("ApplyInvitationCodeMutation", mapOf("invitationCode" to "kazan-guest"), user)["apply_invitation_code"].obj()
        val events = data("CustomerEventQuery", mapOf("id" to applied["customer_event_id"]), user)["CustomerEvent"].list()
        assertEquals(listOf("City History"), events.map { it.obj()["event"].obj()["announcement"].obj()["title"] })
        val venues = data("CustomerVenueQuery", mapOf("venueId" to 30), user)["get_customer_venues"].list()
        assertEquals(listOf(30L), venues.map { it.obj()["venue_id"] })
        val dlc = data("CustomerDlcQuery", mapOf("customerDlcId" to applied["customer_dlc_id"]), user)["customerDlc"].obj()["items"].list()
        assertEquals("Kremlin walk", dlc.single().obj()["dlc"].obj()["infoPage"].obj()["title"])
        val again = send(document("ApplyInvitationCodeMutation"), mapOf("invitationCode" to "KAZAN-GUEST"), user)["errors"].list()
        assertEquals("UE_ALREADY_APPLIED", again.single().obj()["extensions"].obj()["code"])
    }

    private fun data(operation: String, variables: Map<String, Any?>, user: String? = "u1"): Json {
        val reply = send(document(operation), variables, user)
        assertEquals(null, reply["errors"])
        return reply["data"].obj()
    }

    private fun send(query: String, variables: Map<String, Any?>, user: String?): Json {
        val body = Server.gson.toJson(mapOf("query" to query, "variables" to variables))
        val request = HttpRequest.newBuilder(URI(server.url)).POST(HttpRequest.BodyPublishers.ofString(body))
            .header("Content-Type", "application/json").apply { user?.let { header("Authorization", "Bearer $it") } }.build()
        val response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString())
        return Server.gson.fromJson(response.body(), Map::class.java).obj()
    }

    private fun document(operation: String) = document(File("src/main/java/app/graphql/$operation.kt"))!!

    /** The document a first-commit operation file holds: its joined string literals that hash to the file's id (else the longest). */
    private fun document(file: File): String? {
        val src = file.readText()
        val ids = Regex("[0-9a-f]{64}").findAll(src).map { it.value }.toSet()
        val candidates = Regex("(\"\"\"|\")\\s*(query|mutation) [A-Z]").findAll(src).map { literals(src, it.range.first) }.toList()
        val sha = { s: String -> MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) } }
        return candidates.firstOrNull { sha(it) in ids } ?: candidates.maxByOrNull { it.length }
    }

    private fun literals(src: String, start: Int): String {
        val out = StringBuilder()
        var i = start
        while (true) {
            while (src[i].isWhitespace()) i++
            if (src.startsWith("\"\"\"", i)) {
                val end = src.indexOf("\"\"\"", i + 3)
                out.append(src, i + 3, end)
                i = end + 3
            } else if (src[i] == '"') {
                i++
                while (src[i] != '"') {
                    if (src[i] == '\\') { i++; out.append(if (src[i] == 'n') '\n' else src[i]) } else out.append(src[i])
                    i++
                }
                i++
            } else break
            val next = (i until src.length).firstOrNull { !src[it].isWhitespace() } ?: break
            if (src[next] == '+') i = next + 1 else break
        }
        return out.toString().replace("\${'\$'}", "\$").trim()
    }
}
