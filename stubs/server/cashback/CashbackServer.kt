// Stand-in for the cashback SDK's API (the eco-module hosts that NetworkModule, ApolloClientModule and
// EcoModuleConfig choose, overridden by the system property stubs.cashback.url), which can't be had
// here: the inner token for an access token (REST), the balance and the streamer gift (Apollo 2
// GraphQL), over TLS with client certificates, as the SDK's client expects.
package stubs.cashback

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsParameters
import com.sun.net.httpserver.HttpsServer
import graphql.ExecutionInput
import graphql.GraphQL
import graphql.GraphQLContext
import graphql.GraphqlErrorBuilder
import graphql.execution.DataFetcherResult
import graphql.schema.Coercing
import graphql.schema.DataFetcher
import graphql.schema.DataFetchingEnvironment
import graphql.schema.GraphQLScalarType
import graphql.schema.idl.RuntimeWiring
import graphql.schema.idl.SchemaGenerator
import graphql.schema.idl.SchemaParser
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Locale
import java.util.UUID
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import okhttp3.internal.tls.OkHostnameVerifier
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import stubs.signin.SignInServer

/**
 * Start with [CashbackServer.start]; the SDK sends to [url]. It serves https on 127.0.0.1 with a
 * certificate made at start and signed by the stand CA (`stand-ca.pem`, the SDK's bundled
 * `cashback_root_ca_1`), and takes only clients whose certificate that CA signed (the SDK's client
 * keystores). A user is the account of the access token the SDK exchanges, which the running sign-in
 * stand-in issued (an unknown token is refused); the user's inner token is what the SDK then sends as
 * `Authorization`. Balances come from `data.json`'s accounts by user, the streamer gift from its
 * streamers by the time the app sends (their windows are days from today).
 */
class CashbackServer private constructor(private val https: HttpsServer, val url: String) {

    private val gson = Gson()
    private val data = gson.fromJson(CashbackServer::class.java.getResource("/cashback/data.json")!!.readText(), Map::class.java)
    private val accounts = data["accounts"] as Map<*, *>
    private val streamers = data["streamers"] as List<*>
    /** Inner token -> the user and the access token it was issued for. */
    private val innerTokens = mutableMapOf<String, Pair<String, String>>()

    private val balance = graphql(
        "type Query { balance(refererCode: String, withCustomCounters: Boolean!): Balance }\n" +
            "type Balance { cashbackValue: Float! pendingCashbackValue: Float! expiringCashBack: ExpiringCashBack " +
            "premiumStatus: PremiumStatus! hadCredit: Boolean! }\n" +
            "type ExpiringCashBack { expiringCashBackValue: Int expiringCashBackDate: Time }\n" +
            "enum PremiumStatus { PREMIUM NOT_PREMIUM }",
        "balance",
    ) { user, _ ->
        val account = accounts[user] as Map<*, *>? ?: return@graphql failure("ACCOUNT_IS_NOT_VALID")
        (account["status"] as String?)?.let { return@graphql failure(it) }
        val expiring = account["expiring"] as Map<*, *>?
        mapOf(
            "cashbackValue" to account["cashbackValue"],
            "pendingCashbackValue" to account["pendingCashbackValue"],
            "premiumStatus" to account["premiumStatus"],
            "hadCredit" to account["hadCredit"],
            "expiringCashBack" to expiring?.let {
                mapOf(
                    "expiringCashBackValue" to (it["value"] as Number).toInt(),
                    "expiringCashBackDate" to LocalDate.now().plusDays((it["inDays"] as Number).toLong()).toString(),
                )
            },
        )
    }

    private val streamer = graphql(
        "type Query { streamer(userDateTime: Time!): Streamer }\ntype Streamer { id: Int! cashbackValue: Int }",
        "streamer",
    ) { _, env ->
        val time = OffsetDateTime.parse(env.getArgument<String>("userDateTime"))
        val today = time.toLocalDate().atStartOfDay(ZoneId.systemDefault()).toOffsetDateTime()
        streamers.map { it as Map<*, *> }.firstOrNull {
            !time.isBefore(today.plusDays((it["fromDay"] as Number).toLong())) &&
                time.isBefore(today.plusDays((it["toDay"] as Number).toLong()))
        }?.let { mapOf("id" to (it["id"] as Number).toInt(), "cashbackValue" to (it["cashbackValue"] as Number?)?.toInt()) }
    }

    fun stop() = https.stop(0)

    /** An operation's error as the SDK reads it: its code under the extensions' HIDDEN_ERROR. */
    private fun failure(code: String): DataFetcherResult<Any?> = DataFetcherResult.newResult<Any?>()
        .error(GraphqlErrorBuilder.newError().message(code).extensions(mapOf("HIDDEN_ERROR" to mapOf("code" to code))).build())
        .build()

    /** A GraphQL service of one query field, answered by [fetch] for the request's user. */
    private fun graphql(schema: String, field: String, fetch: (String, DataFetchingEnvironment) -> Any?): GraphQL {
        val time = GraphQLScalarType.newScalar().name("Time").coercing(object : Coercing<Any, Any> {
            override fun serialize(value: Any, context: GraphQLContext, locale: Locale): Any = value
            override fun parseValue(input: Any, context: GraphQLContext, locale: Locale): Any = input
        }).build()
        val fetcher = DataFetcher { env ->
            val user = env.graphQlContext.get<String?>("user") ?: return@DataFetcher failure("UNAUTHORIZED")
            fetch(user, env)
        }
        val wiring = RuntimeWiring.newRuntimeWiring().scalar(time).type("Query") { it.dataFetcher(field, fetcher) }.build()
        return GraphQL.newGraphQL(SchemaGenerator().makeExecutableSchema(SchemaParser().parse("scalar Time\n$schema"), wiring)).build()
    }

    @Synchronized
    private fun handle(exchange: HttpExchange): Pair<Int, Any?> {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        return when (exchange.requestURI.path) {
            "/api/v2/sdk/auth" -> {
                val access = query["at"]?.takeIf { it.isNotEmpty() } ?: return 401 to error("No access token")
                val user = SignInServer.running?.accountOfAccessToken(access)?.msisdn ?: return 401 to error("Unknown access token")
                val inner = "inner-${UUID.randomUUID()}"
                innerTokens[inner] = user to access
                200 to mapOf("token" to inner)
            }
            "/api/v2/tokens/inner-to-access" -> {
                val (_, access) = innerTokens[query["inner_token"]] ?: return 401 to error("Unknown inner token")
                200 to mapOf("access_token" to access)
            }
            "/balance-history/graph/query" -> execute(balance, exchange)
            "/streamer-service/graph" -> execute(streamer, exchange)
            else -> 404 to error("Not found")
        }
    }

    private fun execute(graphql: GraphQL, exchange: HttpExchange): Pair<Int, Any?> {
        if (exchange.requestMethod != "POST") return 405 to error("POST only")
        val request = gson.fromJson(exchange.requestBody.reader().readText(), Map::class.java)
        val user = innerTokens[exchange.requestHeaders.getFirst("Authorization")]?.first
        val input = ExecutionInput.newExecutionInput()
            .query(request["query"] as String)
            .operationName(request["operationName"] as String?)
            .variables((request["variables"] as Map<String, Any?>?).orEmpty())
            .graphQLContext(listOfNotNull(user?.let { "user" to it }).toMap())
            .build()
        return 200 to graphql.execute(input).toSpecification()
    }

    private fun error(message: String) = mapOf("error" to message)

    private fun answer(exchange: HttpExchange) {
        val (code, reply) = runCatching { handle(exchange) }.getOrElse { 400 to error(it.message ?: "Bad request") }
        val bytes = gson.toJson(reply).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        @JvmStatic
        fun start(): CashbackServer {
            phoneTls()
            val ca = HeldCertificate.decode(CashbackServer::class.java.getResource("/cashback/stand-ca.pem")!!.readText())
            val held = HeldCertificate.Builder().commonName("127.0.0.1")
                .addSubjectAlternativeName("127.0.0.1").addSubjectAlternativeName("localhost").signedBy(ca).build()
            val tls = HandshakeCertificates.Builder().heldCertificate(held, ca.certificate).addTrustedCertificate(ca.certificate).build()
            val context = SSLContext.getInstance("TLS").apply { init(arrayOf(tls.keyManager), arrayOf(tls.trustManager), null) }
            val https = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            https.httpsConfigurator = object : HttpsConfigurator(context) {
                override fun configure(params: HttpsParameters) {
                    params.setSSLParameters(context.defaultSSLParameters.apply { needClientAuth = true })
                }
            }
            val server = CashbackServer(https, "https://127.0.0.1:${https.address.port}")
            https.createContext("/") { server.answer(it) }
            https.start()
            System.setProperty("stubs.cashback.url", server.url)
            return server
        }

        /**
         * HttpsURLConnection's default host name verifier, which the SDK's REST client takes from
         * the phone: on Android it checks the name (OkHttp's verifier); the JVM's refuses every host.
         */
        private fun phoneTls() {
            HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier)
        }
    }
}
