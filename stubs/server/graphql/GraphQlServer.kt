// Stand-in for the app's GraphQL backend (app/session/EnvironmentEndpoints.graphqlUrl), which
// can't be had here. A small HTTP server on 127.0.0.1 that executes the app's operations with
// graphql-java against schema.graphqls and answers them from data.json (see the README,
// "Stand-ins"). It also serves the files that its answers link to (images, audio, PDF tickets).
package stubs.graphql

import com.google.gson.GsonBuilder
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.google.gson.ToNumberPolicy
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import graphql.ExecutionInput
import graphql.GraphQL
import graphql.GraphQLContext
import graphql.GraphqlErrorBuilder
import graphql.execution.CoercedVariables
import graphql.execution.DataFetcherExceptionHandler
import graphql.execution.DataFetcherExceptionHandlerResult
import graphql.language.BooleanValue
import graphql.language.FloatValue
import graphql.language.IntValue
import graphql.language.StringValue
import graphql.language.Value
import graphql.schema.Coercing
import graphql.schema.CoercingParseLiteralException
import graphql.schema.GraphQLScalarType
import graphql.schema.idl.SchemaGenerator
import graphql.schema.idl.SchemaParser
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import java.util.Locale
import java.util.concurrent.CompletableFuture
import javax.imageio.ImageIO

/**
 * Start with [GraphQlServer.start]; point the app's graphqlUrl at [url]. A request's user is the
 * `sub` of its `Authorization: Bearer` JWT (or the whole token when it is no JWT); an expired JWT
 * gets HTTP 401. The signature is not checked.
 */
class GraphQlServer private constructor(private val http: HttpServer, val url: String) {
    /** A test's switch: while set, every GraphQL request is answered with this HTTP status alone. */
    @Volatile
    var status: Int? = null

    fun stop() = http.stop(0)

    companion object {
        const val PATH = "/api/v1/graphql"

        @JvmStatic
        fun start(): GraphQlServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val base = "http://127.0.0.1:${http.address.port}"
            val data = Server.gson.fromJson(Server.resource("data.json").replace("{base}", base), Map::class.java).obj()
            val backend = Backend(Catalog(data, base))
            val schema = SchemaGenerator().makeExecutableSchema(SchemaParser().parse(Server.resource("schema.graphqls")), backend.wiring())
            val graphql = GraphQL.newGraphQL(schema).defaultDataFetcherExceptionHandler(Server.errors).build()
            val server = GraphQlServer(http, base + PATH)
            http.createContext(PATH) { exchange ->
                Server.answer(exchange) { server.status?.let { Server.Reply(it, "text/plain", ByteArray(0)) } ?: synchronized(backend) { Server.execute(graphql, exchange) } }
            }
            http.createContext("/files/") { exchange -> Server.answer(exchange) { Server.file(exchange.requestURI.path) } }
            http.start()
            return server
        }
    }
}

internal object Server {
    val gson = GsonBuilder().serializeNulls().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
        // Whole numbers go out without a fraction: the app reads some Float fields as Int.
        .registerTypeAdapter(Double::class.javaObjectType, JsonSerializer<Double> { v, _, _ ->
            if (v % 1.0 == 0.0 && Math.abs(v) < 1e15) JsonPrimitive(v.toLong()) else JsonPrimitive(v)
        })
        .create()

    fun resource(name: String) = Server::class.java.getResource("/graphql/$name")!!.readText()

    /** The custom scalars carry their JSON value as it is: text for ids and times, numbers for Long and Byte. */
    val scalars = listOf("Long", "DateTime", "Uuid", "uuid", "bigint", "timestamp", "Byte").map { name ->
        GraphQLScalarType.newScalar().name(name).coercing(object : Coercing<Any, Any> {
            override fun serialize(value: Any, context: GraphQLContext, locale: Locale): Any = value
            override fun parseValue(input: Any, context: GraphQLContext, locale: Locale): Any = input
            override fun parseLiteral(input: Value<*>, variables: CoercedVariables, context: GraphQLContext, locale: Locale): Any =
                when (input) {
                    is IntValue -> input.value.toLong()
                    is FloatValue -> input.value.toDouble()
                    is StringValue -> input.value
                    is BooleanValue -> input.isValue
                    else -> throw CoercingParseLiteralException("Unexpected $name literal")
                }
        }).build()
    }

    /** A resolver's failure becomes an error with its own message (and code, when it gave one). */
    val errors = DataFetcherExceptionHandler { p ->
        val e = p.exception
        val error = GraphqlErrorBuilder.newError().message(e.message ?: e.toString()).path(p.path).location(p.sourceLocation)
            .extensions((e as? graphql.GraphQLError)?.extensions ?: mapOf("code" to "INTERNAL"))
        CompletableFuture.completedFuture(DataFetcherExceptionHandlerResult.newResult(error.build()).build())
    }

    class Reply(val status: Int, val type: String, val body: ByteArray)

    fun answer(exchange: HttpExchange, reply: () -> Reply) {
        val r = runCatching(reply).getOrElse { Reply(400, "text/plain", (it.message ?: "Bad request").toByteArray()) }
        exchange.responseHeaders.add("Content-Type", r.type)
        exchange.sendResponseHeaders(r.status, r.body.size.toLong())
        exchange.responseBody.use { it.write(r.body) }
    }

    fun execute(graphql: GraphQL, exchange: HttpExchange): Reply {
        if (exchange.requestMethod != "POST") return Reply(405, "text/plain", "POST only".toByteArray())
        val user = user(exchange.requestHeaders.getFirst("Authorization"))
        if (user == EXPIRED) return Reply(401, "application/json", gson.toJson(mapOf("errors" to listOf(mapOf("message" to "Token expired")))).toByteArray())
        val request = gson.fromJson(exchange.requestBody.reader().readText(), Map::class.java).obj()
        val input = ExecutionInput.newExecutionInput()
            .query(request["query"] as String? ?: error("No query"))
            .operationName(request["operationName"] as String?)
            .variables(request["variables"]?.obj().orEmpty())
            .graphQLContext(listOfNotNull(user?.let { "user" to it }, bearer(exchange.requestHeaders.getFirst("Authorization"))?.let { "token" to it }).toMap())
            .build()
        val result = graphql.execute(input).toSpecification()
        return Reply(200, "application/json", gson.toJson(result).toByteArray())
    }

    private const val EXPIRED = "\u0000expired"

    fun bearer(authorization: String?) = authorization?.takeIf { it.startsWith("Bearer ") }?.substring(7)?.trim()?.takeIf { it.isNotEmpty() }

    /** The user a Bearer token names, EXPIRED for a JWT past its exp, null without a token. */
    fun user(authorization: String?): String? {
        val token = bearer(authorization) ?: return null
        val claims = token.split('.').takeIf { it.size == 3 }?.let { parts ->
            // The app's JWT has the basic alphabet, the SSO tokens the URL-safe one.
            runCatching { gson.fromJson(String(Base64.getUrlDecoder().decode(parts[1].replace('+', '-').replace('/', '_'))), Map::class.java).obj() }.getOrNull()
        } ?: return token
        val exp = (claims["exp"] as Number?)?.toLong()
        if (exp != null && exp * 1000 < System.currentTimeMillis()) return EXPIRED
        return claims["sub"]?.toString() ?: token
    }

    fun email(user: String) = if ('@' in user) user else "$user@users.example"

    /** A small PNG, a second of silent WAV or a one-page PDF, by the name's extension. */
    fun file(path: String): Reply {
        val name = path.substringAfterLast('/')
        return when (name.substringAfterLast('.')) {
            "png" -> {
                val image = BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB)
                for (x in 0 until 16) for (y in 0 until 16) image.setRGB(x, y, name.hashCode() xor (x * y))
                Reply(200, "image/png", ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
            }
            "wav" -> {
                val rate = 8000
                val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                    .put("RIFF".toByteArray()).putInt(36 + rate).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
                    .putInt(rate).putInt(rate).putShort(1).putShort(8).put("data".toByteArray()).putInt(rate)
                Reply(200, "audio/wav", header.array() + ByteArray(rate) { 128.toByte() })
            }
            "pdf" -> Reply(200, "application/pdf", pdf(name.removeSuffix(".pdf")))
            else -> Reply(404, "text/plain", "Not found".toByteArray())
        }
    }

    private fun pdf(text: String): ByteArray {
        val content = "BT /F1 12 Tf 40 780 Td (${text.replace(Regex("[()\\\\]"), "")}) Tj ET"
        val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
            "<< /Length ${content.length} >>\nstream\n$content\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }
}
