// Stand-in for the sign-in servers, which can't be had here: the operator's SSO server (amserver:
// the authorize form, userinfo, configure.json, the HHE uuid, the authorization log, account
// migration, the signature list sign.json, the web-from-app challenge), the SDK's log collector and
// the app's identity API (the app's JWT: issue for an authorization code, guest, refresh, revoke).
// An https server on 127.0.0.1 (NanoHTTPD, TLS from a certificate made at start with okhttp-tls)
// that signs in whoever types a phone number into its form; the identity API is also served on plain
// HTTP, for the app's own client. See the README, "Stand-ins".
package stubs.signin

import fi.iki.elonen.NanoHTTPD
import java.net.URLEncoder
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.UUID
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.json.JSONArray
import org.json.JSONObject
import ru.telvolin.sso.network.tls.TLSProvider

/**
 * Start with [start]: it points the app's identity API (the system property stubs.identity.url,
 * read by AuthEndpoints) at itself, and the app's SSO SDK (stubs.signin.authority and
 * stubs.signin.certificate, read by SsoInitializer); tests point the SDK through its own host
 * setting (`SDKSSOProvider.setCustomAuthUrl(server.authority)`) and [tls], its custom-trust hook.
 */
class SignInServer private constructor(private val held: HeldCertificate, private val clientTls: HandshakeCertificates) {

    /** A signed-in subscriber. */
    class Account(val msisdn: String, val guid: String, var name: String, var premium: Boolean)

    private class Code(val account: Account, val clientId: String)

    private val accounts = LinkedHashMap<String, Account>()
    private val codes = HashMap<String, Code>()
    private val accessTokens = HashMap<String, Account>()

    /** SHA-256 signing-certificate hashes that sign.json lists. */
    @Volatile
    var signs: List<String> = emptyList()

    /** Web-from-app challenges the server has opened (their ids). */
    val challenges: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

    /** The authorization log the SDK sent: client_id, state and event of each entry. */
    val authorizationLog: MutableList<Triple<String?, String?, String?>> = java.util.Collections.synchronizedList(ArrayList())

    /** The log batches the SDK uploaded, as JSON arrays. */
    val logBatches: MutableList<JSONArray> = java.util.Collections.synchronizedList(ArrayList())

    fun account(msisdn: String): Account = synchronized(this) {
        accounts.getOrPut(msisdn) { Account(msisdn, UUID.randomUUID().toString(), "Абонент ${msisdn.takeLast(4)}", premium = false) }
    }

    /** An identity token of [msisdn]'s account, as the SDK keeps it on the device. */
    fun identityToken(msisdn: String): String = account(msisdn).let { a ->
        jwt(
            JSONObject()
                .put("sub", a.msisdn)
                .put("tokenName", "IdentityToken")
                .put("type", "mobile")
                .put("iat", now())
                .put("realm", "/users")
                .put("profile:description", a.name)
                .put("globallyUniqueIdentifier", a.guid)
                .put("profile:mnp:operator", "mMTS"),
        )
    }

    /** The SDK's trust in this server's certificate. */
    val tls: TLSProvider = object : TLSProvider {
        override fun getSSLSocketFactory(): SSLSocketFactory = clientTls.sslSocketFactory()
        override fun getTrustManager(): X509TrustManager = clientTls.trustManager
        override fun isCertificateTrusted(certificate: X509Certificate): Boolean = certificate == held.certificate
    }

    /** A client that trusts this server, for the app's own OkHttp calls. */
    fun client(): OkHttpClient = OkHttpClient.Builder()
        .sslSocketFactory(clientTls.sslSocketFactory(), clientTls.trustManager)
        .followRedirects(false)
        .build()

    private val http = Http().apply {
        makeSecure(HandshakeCertificates.Builder().heldCertificate(held).build().sslContext().serverSocketFactory, null)
        start(0, true)
    }

    val port: Int = http.listeningPort

    /** host:port, what the SDK's setCustomAuthUrl takes. */
    val authority: String = "127.0.0.1:$port"

    val url: String = "https://$authority"

    /**
     * The app's identity API on plain HTTP: the app calls it with its own OkHttp client, which
     * trusts only the platform's certificates (as the GraphQL stand-in, it is reached unencrypted).
     */
    private val plain = Http().apply { start(0, true) }

    /** The identity API's base, which stubs.identity.url holds. */
    val identityApi: String = "http://127.0.0.1:${plain.listeningPort}/api/b2c-mobile-api-identity"

    fun stop() {
        http.stop()
        plain.stop()
        if (System.getProperty("stubs.identity.url") == identityApi) System.clearProperty("stubs.identity.url")
        if (System.getProperty("stubs.signin.authority") == authority) listOf("authority", "certificate").forEach { System.clearProperty("stubs.signin.$it") }
        if (running === this) running = null
    }

    private inner class Http : NanoHTTPD("127.0.0.1", 0) {
        override fun serve(session: IHTTPSession): Response = try {
            route(session)
        } catch (e: Exception) {
            text(Response.Status.INTERNAL_ERROR, e.toString())
        }
    }

    private fun route(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        val path = session.uri
        val method = session.method
        val body = if (method == NanoHTTPD.Method.POST || method == NanoHTTPD.Method.PUT) readBody(session) else ""
        val query = params(session.queryParameterString)
        return when {
            path == "/amserver/oauth2/authorize" && method == NanoHTTPD.Method.GET -> authorize(query)
            path == "/amserver/oauth2/authorize" && method == NanoHTTPD.Method.POST -> login(params(body))
            path == "/amserver/oauth2/userinfo" -> userInfo(bearer(session))
            path == "/amserver/sso/main/configure.json" -> json("""{"useIptoms":false}""")
            path == "/amserver/rest/uuid" -> text(NanoHTTPD.Response.Status.OK, UUID.randomUUID().toString())
            path == "/amserver/rest/authorizationlog" -> {
                authorizationLog += Triple(query["client_id"], query["state"], query["event"])
                json("{}")
            }
            path == "/amserver/rest/migrate" -> migrate(bearer(session))
            path == "/amserver/sso/main/android/sign/sign.json" -> json(JSONArray(signs).toString())
            path == "/batch" -> {
                logBatches += JSONArray(body)
                json("{}", NanoHTTPD.Response.Status.CREATED)
            }
            path.startsWith("/oauth2/idt/web/challenge/") && method == NanoHTTPD.Method.GET ->
                if (path.substringAfterLast('/') in challenges) json("{}") else text(NanoHTTPD.Response.Status.UNAUTHORIZED, "unknown challenge")
            path.startsWith("/oauth2/idt/web/challenge/") -> challenge(path.substringAfterLast('/'), body)
            path.startsWith("/api/b2c-mobile-api-identity/jwt/") -> identity(path.substringAfterLast('/'), query, bearer(session))
            else -> text(NanoHTTPD.Response.Status.NOT_FOUND, "not found: $path")
        }
    }

    /** A known identity token signs in at once; anyone else gets the login form. */
    private fun authorize(q: Map<String, String>): NanoHTTPD.Response {
        val redirect = q["redirect_uri"] ?: return text(NanoHTTPD.Response.Status.BAD_REQUEST, "redirect_uri is required")
        val hint = q["idt_token_hint"]?.let(::accountOf)
        if (hint != null && q["prompt"] != "login") {
            if (q["response_type"] == "id_token") {
                return found("$redirect#id_token=${idToken(hint, q["client_id"].orEmpty())}")
            }
            return found(callback(redirect, hint, q))
        }
        val hidden = q.entries.joinToString("") { (k, v) -> """<input type="hidden" name="${html(k)}" value="${html(v)}">""" }
        val phone = q["login_hint"].orEmpty()
        return NanoHTTPD.newFixedLengthResponse(
            NanoHTTPD.Response.Status.OK,
            "text/html; charset=utf-8",
            """<html><body><form method="post" action="/amserver/oauth2/authorize">$hidden""" +
                """<label>Номер телефона <input name="msisdn" value="${html(phone)}"></label>""" +
                """<button type="submit">Войти</button></form></body></html>""",
        )
    }

    /** The form's answer: an 11-digit number signs in. */
    private fun login(form: Map<String, String>): NanoHTTPD.Response {
        val msisdn = form["msisdn"].orEmpty().filter(Char::isDigit)
        val redirect = form["redirect_uri"] ?: return text(NanoHTTPD.Response.Status.BAD_REQUEST, "redirect_uri is required")
        if (msisdn.length != 11) {
            return found("$redirect?error=invalid_request&error_description=${enc("Неверный номер")}&state=${enc(form["state"].orEmpty())}")
        }
        return found(callback(redirect, account(msisdn), form))
    }

    private fun callback(redirect: String, account: Account, q: Map<String, String>): String {
        val code = UUID.randomUUID().toString()
        synchronized(this) { codes[code] = Code(account, q["client_id"].orEmpty()) }
        val sep = if ('?' in redirect) '&' else '?'
        return "$redirect${sep}code=$code&idt_token=${identityToken(account.msisdn)}&state=${enc(q["state"].orEmpty())}"
    }

    private fun userInfo(token: String?): NanoHTTPD.Response {
        val account = synchronized(this) { token?.let(accessTokens::get) } ?: return text(NanoHTTPD.Response.Status.UNAUTHORIZED, "unauthorized")
        return json(
            JSONObject()
                .put("sub", account.guid)
                .put("phone_number", account.msisdn)
                .put("name", account.name)
                .toString(),
        )
    }

    private fun migrate(token: String?): NanoHTTPD.Response {
        val account = token?.let(::accountOf) ?: return text(NanoHTTPD.Response.Status.UNAUTHORIZED, "unauthorized")
        return json(JSONObject().put("idt_token", identityToken(account.msisdn)).toString())
    }

    private fun challenge(id: String, body: String): NanoHTTPD.Response {
        val token = runCatching { JSONObject(body).optString("token") }.getOrNull()
        return if (id in challenges && token?.let(::accountOf) != null) {
            challenges.remove(id)
            json("{}")
        } else {
            text(NanoHTTPD.Response.Status.UNAUTHORIZED, "unknown challenge")
        }
    }

    private fun identity(action: String, q: Map<String, String>, bearer: String?): NanoHTTPD.Response {
        val token = when (action) {
            "issue" -> synchronized(this) { q["auth_code"]?.let(codes::remove) }?.let { appJwt(it.account, it.clientId) }
            "issue-guest" -> guestJwt()
            "refresh" -> bearer?.let(::payload)?.let { p ->
                val account = p.optString("msisdn").takeIf(String::isNotEmpty)?.let { account("7$it") }
                if (account == null) guestJwt() else appJwt(account, p.optString("aud"))
            }
            "revoke" -> bearer?.let { guestJwt() }
            else -> null
        } ?: return text(NanoHTTPD.Response.Status.UNAUTHORIZED, "unauthorized")
        return json(JSONObject().put("token", token).toString())
    }

    /** The app's JWT for a signed-in customer, carrying the SSO tokens. */
    private fun appJwt(account: Account, clientId: String): String {
        val access = UUID.randomUUID().toString()
        synchronized(this) { accessTokens[access] = account }
        return jwt(
            JSONObject()
                .put("sub", account.guid)
                .put("aud", clientId)
                .put("customer_role", "customer")
                .put("customer_id", account.guid)
                .put("customer_profile_id", account.guid)
                .put("msisdn", account.msisdn.removePrefix("7"))
                .put("premium", account.premium)
                .put("exp", now() + 3600)
                .put("access_token", access)
                .put("id_token", idToken(account, clientId)),
        )
    }

    private fun guestJwt(): String = jwt(
        JSONObject().put("sub", UUID.randomUUID().toString()).put("customer_role", "guest").put("exp", now() + 3600),
    )

    private fun idToken(account: Account, clientId: String): String = jwt(
        JSONObject()
            .put("sub", account.msisdn)
            .put("tokenName", "id_token")
            .put("aud", clientId)
            .put("exp", now() + 3600)
            .put("description", account.name),
    )

    /** The account of an identity token this server issued, else null. */
    private fun accountOf(token: String): Account? {
        val p = payload(token) ?: return null
        if (p.optString("tokenName") != "IdentityToken") return null
        return synchronized(this) { accounts[p.optString("sub")] }
    }

    /** The subscriber of an access token this server issued, else null. */
    fun accountOfAccessToken(token: String): Account? = synchronized(this) { accessTokens[token] }

    companion object {
        /** The server started last and not stopped, whose access tokens the profile stand-in accepts. */
        @Volatile
        var running: SignInServer? = null

        @JvmStatic
        fun start(): SignInServer {
            val held = HeldCertificate.Builder()
                .addSubjectAlternativeName("127.0.0.1")
                .addSubjectAlternativeName("localhost")
                .build()
            val clientTls = HandshakeCertificates.Builder().addTrustedCertificate(held.certificate).build()
            return SignInServer(held, clientTls).also {
                System.setProperty("stubs.identity.url", it.identityApi)
                // The app's SSO SDK: its host and its trust (SsoInitializer).
                System.setProperty("stubs.signin.authority", it.authority)
                System.setProperty("stubs.signin.certificate", held.certificatePem())
                running = it
            }
        }

        private fun now() = System.currentTimeMillis() / 1000

        /** An unsigned JWT, in the URL-safe alphabet. */
        private fun jwt(payload: JSONObject): String {
            val encoder = Base64.getUrlEncoder().withoutPadding()
            fun enc(s: String) = encoder.encodeToString(s.toByteArray())
            return enc("""{"alg":"none","typ":"JWT"}""") + "." + enc(payload.toString()) + ".sig"
        }

        private fun payload(token: String): JSONObject? = runCatching {
            val part = token.split('.')[1]
            val bytes = if ('-' in part || '_' in part) Base64.getUrlDecoder().decode(part) else Base64.getDecoder().decode(part)
            JSONObject(String(bytes))
        }.getOrNull()

        private fun bearer(session: NanoHTTPD.IHTTPSession): String? =
            session.headers["authorization"]?.removePrefix("Bearer ")?.trim()?.takeIf(String::isNotEmpty)

        private fun readBody(session: NanoHTTPD.IHTTPSession): String {
            val length = session.headers["content-length"]?.toIntOrNull() ?: 0
            val bytes = ByteArray(length)
            var read = 0
            while (read < length) {
                val n = session.inputStream.read(bytes, read, length - read)
                if (n < 0) break
                read += n
            }
            return String(bytes, 0, read)
        }

        private fun params(s: String?): Map<String, String> = s.orEmpty().split('&').filter(String::isNotEmpty).associate {
            val (k, v) = (it.split('=', limit = 2) + "").let { kv -> kv[0] to kv[1] }
            java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
        }

        private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

        private fun html(s: String) = s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")

        private fun found(location: String) = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.FOUND, "text/plain", "")
            .apply { addHeader("Location", location) }

        private fun json(s: String, status: NanoHTTPD.Response.Status = NanoHTTPD.Response.Status.OK) =
            NanoHTTPD.newFixedLengthResponse(status, "application/json", s)

        private fun text(status: NanoHTTPD.Response.Status, s: String) = NanoHTTPD.newFixedLengthResponse(status, "text/plain", s)
    }
}
