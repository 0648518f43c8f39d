// Stand-in for the support chat's server (the helpdesk host of app.chat.ChatServerEnvironment: its
// REST API and its chat socket), which can't be had here. An https server on 127.0.0.1 (NanoHTTPD,
// TLS from a certificate made at start with okhttp-tls) that stores what clients send and answers
// from it: the support config, the message history, the appeals, uploaded files (downloads resume
// with Range), user logs and the unread count; the socket takes the client's messages, read marks,
// survey answers and typing state and pushes the server's events. What support staff do (write,
// send files, surveys, bot buttons, commands, close the chat) are the methods of [Operator].
// See the README, "Stand-ins".
package stubs.supportchat

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoWSD
import java.io.ByteArrayInputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.MultipartReader
import okhttp3.tls.HandshakeCertificates
import okio.Buffer
import okhttp3.tls.HeldCertificate
import security.CertificateTrust
import security.TlsCertificateProvider

/**
 * Start with [start], which also points the chat's environment (every
 * [app.chat.debug.ChatResourceProvider]) at it; [trust] is the custom trust that the SDK builder's
 * `tlsCertificateProvider` takes for its certificate (the app's own builds take it from the setting
 * [CertificateTrust.PROPERTY], which [start] sets). A request's user is
 * the `sub` of its `Authorization: Bearer` JWT, or the whole token when it is no JWT.
 */
class SupportChatServer private constructor(private val tls: HandshakeCertificates, private val certificatePem: String) {
    val trust: TlsCertificateProvider = CertificateTrust(certificatePem)

    /** The services the config endpoint lists, each with its enabled features (CHAT has all). */
    @Volatile
    var services: List<Pair<String, List<String>>> = listOf(
        "SUPPORT" to emptyList(),
        "CHAT" to FEATURES,
        "APPEALS" to emptyList(),
        "CALLS" to emptyList()
    )

    /** The largest file `POST /api/files` takes; a larger one is refused (413). */
    @Volatile
    var maxUploadBytes: Int = Int.MAX_VALUE

    private val users = HashMap<String, User>()
    private val files = HashMap<String, StoredFile>()

    /** What a user has sent and been sent, oldest first, as the history payloads the server keeps. */
    fun messages(user: String): List<JsonObject> = synchronized(this) { user(user).messages.map { it.deepCopy() } }

    /** The user's appeals, newest first. */
    fun appeals(user: String): List<JsonObject> = synchronized(this) { user(user).appeals.reversed().map { it.deepCopy() } }

    /** The user log files uploaded by the user: name to contents. */
    fun userLogs(user: String): List<Pair<String, ByteArray>> = synchronized(this) { user(user).logs.toList() }

    /** The typing state ("ONLINE", "TYPING") the user's client last sent, or null. */
    fun clientState(user: String): String? = synchronized(this) { user(user).state }

    /** Whether a socket of the user is connected and has sent its connect request. */
    fun isConnected(user: String): Boolean = synchronized(this) { user(user).sockets.any { it.connected } }

    /** The support staff's side of a user's chat. */
    fun operator(user: String, name: String = "Оператор", avatarUrl: String? = null) = Operator(user, name, avatarUrl)

    fun stop() = http.stop()

    private val http = Http().apply {
        makeSecure(tls.sslContext().serverSocketFactory, null)
        start(0, true)
    }

    /** The https port on 127.0.0.1. */
    val port: Int = http.listeningPort

    /** The server's address; [start] points the chat's environment at it. */
    val url: String = "https://127.0.0.1:$port"

    inner class Operator(private val user: String, name: String, avatarUrl: String?) {
        private val agent = JsonObject().apply {
            addProperty("id", "operator-" + name.hashCode())
            addProperty("name", name)
            addProperty("avatarUrl", avatarUrl)
        }

        /** Writes [text] to the user (at [sentAt]); returns the message id. */
        fun text(text: String, sentAt: Date = Date()): String = push(message("OPERATOR", "TEXT").apply {
            addProperty("text", text)
            addProperty("sendAt", date(sentAt))
            add("agent", agent.deepCopy())
        })

        /** Sends a file that the operator attaches; returns the message id. */
        fun file(name: String, bytes: ByteArray): String = push(message("OPERATOR", "FILE").apply {
            add("fileInfo", store(name, bytes))
            add("agent", agent.deepCopy())
        })

        /** Asks a survey question ("NPS", "FCR" or "MESSAGE") with the given answers (value to text). */
        fun survey(kind: String, question: String, answers: List<Pair<String, String>>, number: Int = 1, quantity: Int = 1): String =
            push(message("SYSTEM", "SURVEY").apply {
                add("surveyInfo", JsonObject().apply {
                    addProperty("questionType", kind)
                    addProperty("question", question)
                    addProperty("questionNumber", number)
                    addProperty("questionQuantity", quantity)
                    addProperty("dateEnd", date(Date(System.currentTimeMillis() + 7 * 24 * 3600 * 1000L)))
                    add("answers", JsonArray().apply {
                        answers.forEach { (value, text) ->
                            add(JsonObject().apply { addProperty("answer", value); addProperty("description", text) })
                        }
                    })
                })
            })

        /** A bot message: its text and the buttons that the user can tap (suggestions). */
        fun botButtons(text: String, buttons: List<String>): String = push(message("BOT", "SUGGESTION").apply {
            add("suggestions", JsonArray().apply {
                add(JsonObject().apply { addProperty("type", "TEXT"); addProperty("text", text) })
                buttons.forEach { add(JsonObject().apply { addProperty("type", "BUTTON"); addProperty("text", it) }) }
            })
        })

        /** A command of the chat system, e.g. OPERATOR_CONNECTED_TO_THE_CHAT or DEBUG_MODE_ON. */
        fun command(commandType: String): String = push(message("SYSTEM", "COMMAND").apply {
            addProperty("commandType", commandType)
        })

        /** Registers an appeal for the user (as staff do for a call), in progress (an [incident] may be closed by the user); returns its number. */
        fun appeal(theme: String, description: String? = theme, incident: Boolean = false): String = synchronized(this@SupportChatServer) {
            openAppeal(user(user), theme, description, now(), incident)
        }

        /** Closes the chat: the open appeal is resolved and the client gets CLOSE_CHAT. */
        fun closeChat(): String {
            synchronized(this@SupportChatServer) {
                user(user).appeals.lastOrNull { it["status"].asString == "IN_PROGRESS" }?.apply {
                    addProperty("status", "RESOLVED")
                    addProperty("closeDate", now())
                }
            }
            return push(message("SYSTEM", "CLOSE_CHAT"))
        }

        private fun push(payload: JsonObject): String {
            synchronized(this@SupportChatServer) { user(user).messages.add(payload) }
            send(user, "PUSH", payload)
            return payload["id"].asString
        }
    }

    // The socket: a client's JSON objects, told apart by their fields.
    private fun onSocketMessage(socket: Socket, text: String) {
        val json = JsonParser.parseString(text).asJsonObject
        val user = socket.user
        when {
            json.has("idToken") -> synchronized(this) { socket.connected = true }
            json.has("commandType") -> synchronized(this) { user(user).state = json["commandType"].asString }
            json.has("surveyOperationType") -> answerSurvey(user, json)
            json.has("from") && json.has("type") -> markRead(user, json)
            json.has("fileInfo") -> receive(user, message("CLIENT", "FILE", json["id"].asString).apply { add("fileInfo", json["fileInfo"]) })
            json.has("text") -> receive(user, message("CLIENT", "TEXT", json["id"].asString).apply { add("text", json["text"]) })
        }
    }

    /** Stores a client message, opens an appeal when none is open and confirms the delivery. */
    private fun receive(user: String, payload: JsonObject) {
        payload.addProperty("status", "DELIVERED")
        synchronized(this) {
            val data = user(user)
            if (data.messages.none { it["id"].asString == payload["id"].asString }) data.messages.add(payload)
            if (data.appeals.none { it["status"].asString == "IN_PROGRESS" }) {
                val theme = payload["text"]?.takeIf { it.isJsonPrimitive }?.asString ?: payload["fileInfo"].asJsonObject["originalFilename"].asString
                openAppeal(data, theme.take(100), theme, payload["sendAt"].asString)
            }
        }
        send(user, "UPDATE", payload)
    }

    private fun markRead(user: String, json: JsonObject) {
        val payload = synchronized(this) {
            user(user).messages.firstOrNull { it["id"].asString == json["id"].asString }?.apply {
                addProperty("status", json["status"].asString)
            }?.deepCopy()
        } ?: return
        send(user, "UPDATE", payload)
    }

    /**
     * The answer names its survey by the survey message's id, or (a new id, as the chat screen sends
     * it) by its question type: the newest unanswered survey of that type.
     */
    private fun answerSurvey(user: String, json: JsonObject) {
        val payload = synchronized(this) {
            val messages = user(user).messages
            (messages.firstOrNull { it["id"].asString == json["id"].asString } ?: messages.lastOrNull {
                val survey = it["surveyInfo"]?.asJsonObject
                survey != null && survey["questionType"].asString == json["questionType"].asString && survey["answer"] == null
            })?.apply {
                addProperty("status", "READ")
                get("surveyInfo").asJsonObject.add("answer", json["answer"])
            }?.deepCopy()
        } ?: return
        send(user, "UPDATE", payload)
    }

    private fun openAppeal(data: User, theme: String, description: String?, date: String, incident: Boolean = false): String {
        val number = (data.appeals.size + 1).toString().padStart(6, '0')
        data.appeals.add(JsonObject().apply {
            addProperty("id", UUID.randomUUID().toString())
            addProperty("number", number)
            addProperty("theme", theme)
            addProperty("createDate", date)
            addProperty("status", "IN_PROGRESS")
            addProperty("serviceName", data.channel ?: "")
            addProperty("description", description)
            addProperty("singleIncident", incident)
            addProperty("massIncident", false)
        })
        return number
    }

    private fun send(user: String, eventType: String, payload: JsonObject) {
        val event = JsonObject().apply {
            addProperty("eventType", eventType)
            add("payload", JsonObject().apply { add("payload", payload.deepCopy()) })
        }.toString()
        val sockets = synchronized(this) { user(user).sockets.filter { it.connected } }
        sockets.forEach { runCatching { it.send(event) } }
    }

    private fun message(from: String, type: String, id: String = UUID.randomUUID().toString()) = JsonObject().apply {
        addProperty("id", id)
        addProperty("from", from)
        addProperty("type", type)
        addProperty("status", "SENT")
        addProperty("sendAt", now())
    }

    private fun store(name: String, bytes: ByteArray): JsonObject {
        val id = UUID.randomUUID().toString()
        synchronized(this) { files[id] = StoredFile(name, bytes) }
        return JsonObject().apply {
            addProperty("originalFilename", name)
            addProperty("downloadLink", "https://127.0.0.1:$port/files/$id/$name")
            addProperty("size", bytes.size.toLong())
        }
    }

    private fun user(name: String) = users.getOrPut(name) { User() }

    // REST
    private fun answer(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        val path = session.uri
        if (path.startsWith("/files/")) return download(session)
        val user = userOf(session.headers["authorization"]) ?: return status(401)
        val query = session.parameters.mapValues { it.value.firstOrNull() }
        return when {
            path == "/config-service/api/config" -> json(JsonObject().apply {
                add("services", JsonArray().apply {
                    services.forEach { (name, features) ->
                        add(JsonObject().apply {
                            addProperty("serviceName", name)
                            add("groupWithFeatures", JsonObject().apply {
                                add("auth", JsonArray().apply {
                                    features.forEach { add(JsonObject().apply { addProperty("featureName", it); addProperty("enabled", true) }) }
                                })
                            })
                        })
                    }
                })
            })
            path == "/api/histories" -> json(history(user, query))
            path == "/api/messages/unread-count" -> json(JsonObject().apply {
                addProperty("count", synchronized(this@SupportChatServer) {
                    user(user).messages.count { it["from"].asString != "CLIENT" && it["status"].asString != "READ" }
                })
            })
            path == "/my-appeals/api/appeals" -> {
                synchronized(this) { user(user).channel = user(user).channel ?: query["serviceName"] }
                val page = query["page"]?.toInt() ?: 0
                json(JsonArray().apply { appeals(user).drop(page * PAGE).take(PAGE).forEach { add(it) } })
            }
            path.startsWith("/my-appeals/api/appeals/") && session.method == NanoHTTPD.Method.POST -> {
                val number = path.removePrefix("/my-appeals/api/appeals/")
                val body = HashMap<String, String>().also { session.parseBody(it) }["postData"] ?: return status(400)
                val operation = JsonParser.parseString(body).asJsonObject
                val appeal = synchronized(this) {
                    user(user).appeals.firstOrNull { it["number"].asString == number }?.apply {
                        val close = operation["operation"].asString == "CLOSE"
                        addProperty("status", if (close) "RESOLVED" else "IN_PROGRESS")
                        addProperty("closeDate", if (close) now() else null)
                        operation["description"]?.takeIf { it.isJsonPrimitive }?.let { add("terminationReasonCode", it) }
                    }?.deepCopy()
                } ?: return status(404)
                json(JsonObject().apply {
                    add("id", appeal["id"])
                    add("closeDate", appeal["closeDate"])
                    add("status", appeal["status"])
                })
            }
            path == "/api/files" && session.method == NanoHTTPD.Method.POST -> {
                val parts = upload(session).firstOrNull() ?: return status(400)
                if (parts.second.size > maxUploadBytes) return status(413)
                json(store(parts.first, parts.second))
            }
            path == "/api/files/user-logs" && session.method == NanoHTTPD.Method.POST -> {
                val parts = upload(session)
                if (parts.isEmpty()) return status(400)
                synchronized(this) { user(user).logs.addAll(parts) }
                status(200)
            }
            else -> status(404)
        }
    }

    /**
     * A page of history, oldest first: the newest `pageSize` messages, or with `messageId` those
     * before it (direction DOWN or none) or after it (UP).
     */
    private fun history(user: String, query: Map<String, String?>): JsonArray {
        synchronized(this) { user(user).channel = query["channelName"] }
        val all = messages(user)
        val size = query["pageSize"]?.toInt() ?: 20
        val index = query["messageId"]?.let { id -> all.indexOfFirst { it["id"].asString == id } }
        val page = when {
            index == null -> all.takeLast(size)
            index < 0 -> emptyList()
            query["direction"] == "UP" -> all.drop(index + 1).take(size)
            else -> all.take(index).takeLast(size)
        }
        return JsonArray().apply { page.forEach { add(JsonObject().apply { add("payload", it) }) } }
    }

    /** The parts of a multipart body: each part's file name and contents. */
    private fun upload(session: NanoHTTPD.IHTTPSession): List<Pair<String, ByteArray>> {
        val length = session.headers["content-length"]?.toInt() ?: return emptyList()
        val boundary = Regex("boundary=\"?([^\";]+)").find(session.headers["content-type"].orEmpty())?.groupValues?.get(1)
            ?: return emptyList()
        val body = Buffer().write(session.inputStream.readNBytes(length))
        return MultipartReader(body, boundary).use { reader ->
            generateSequence { reader.nextPart() }.map { part ->
                val disposition = part.headers["Content-Disposition"].orEmpty()
                val name = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: "file"
                name to part.body.readByteArray()
            }.toList()
        }
    }

    private fun download(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        val id = session.uri.removePrefix("/files/").substringBefore('/')
        val file = synchronized(this) { files[id] } ?: return status(404)
        val range = session.headers["range"]?.removePrefix("bytes=")?.substringBefore('-')?.toLongOrNull()
            ?: return bytes(NanoHTTPD.Response.Status.OK, file.bytes)
        if (range >= file.bytes.size) return status(416)
        val part = file.bytes.copyOfRange(range.toInt(), file.bytes.size)
        return bytes(NanoHTTPD.Response.Status.PARTIAL_CONTENT, part).apply {
            addHeader("Content-Range", "bytes $range-${file.bytes.size - 1}/${file.bytes.size}")
        }
    }

    private class User {
        val messages = ArrayList<JsonObject>()
        val appeals = ArrayList<JsonObject>()
        val logs = ArrayList<Pair<String, ByteArray>>()
        val sockets = CopyOnWriteArrayList<Socket>()
        var state: String? = null
        var channel: String? = null
    }

    private class StoredFile(val name: String, val bytes: ByteArray)

    private inner class Socket(handshake: NanoHTTPD.IHTTPSession, val user: String) : NanoWSD.WebSocket(handshake) {
        @Volatile
        var connected = false

        override fun onOpen() {
            synchronized(this@SupportChatServer) { user(user).sockets.add(this) }
        }

        override fun onClose(code: NanoWSD.WebSocketFrame.CloseCode?, reason: String?, initiatedByRemote: Boolean) {
            synchronized(this@SupportChatServer) { user(user).sockets.remove(this) }
        }

        override fun onMessage(message: NanoWSD.WebSocketFrame) = onSocketMessage(this, message.textPayload)

        override fun onPong(pong: NanoWSD.WebSocketFrame?) = Unit

        override fun onException(exception: IOException?) = Unit
    }

    private inner class Http : NanoWSD("127.0.0.1", 0) {
        override fun openWebSocket(handshake: IHTTPSession): WebSocket =
            Socket(handshake, userOf(handshake.headers["authorization"]) ?: "anonymous")

        override fun serveHttp(session: IHTTPSession): Response =
            try {
                answer(session)
            } catch (e: Exception) {
                status(500)
            }
    }

    companion object {
        /** The socket's path on the server. */
        const val SOCKET_PATH = "/socket"
        private const val PAGE = 20
        private val FEATURES = listOf(
            "SEND_FILE", "SEND_LOGS", "SEND_MESSAGE", "SHOULD_CLEAR_HISTORY_DB",
            "SHOULD_SHOW_OPERATOR_NAME_AND_AVATAR", "CAN_SEND_STATUS_ONLINE", "CAN_SEND_STATUS_TYPING"
        )
        private val gson = Gson()

        @JvmStatic
        fun start(): SupportChatServer {
            val certificate = HeldCertificate.Builder()
                .addSubjectAlternativeName("127.0.0.1")
                .addSubjectAlternativeName("localhost")
                .build()
            val serverTls = HandshakeCertificates.Builder().heldCertificate(certificate).build()
            return SupportChatServer(serverTls, certificate.certificatePem()).also(::pointAppAt)
        }

        /** Points the chat's server environment (every one) at [server], and its trust at the server's certificate. */
        @JvmStatic
        fun pointAppAt(server: SupportChatServer) {
            System.setProperty(CertificateTrust.PROPERTY, server.certificatePem)
            System.setProperty("app.chat.host", "127.0.0.1")
            System.setProperty("app.chat.port", server.port.toString())
        }

        private fun userOf(authorization: String?): String? {
            val token = authorization?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() } ?: return null
            val parts = token.split('.')
            if (parts.size != 3) return token
            return runCatching {
                JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject["sub"].asString
            }.getOrDefault(token)
        }

        private fun now(): String = date(Date())

        private fun date(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(date)

        private fun json(value: Any): NanoHTTPD.Response =
            NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", gson.toJson(value as com.google.gson.JsonElement))

        private fun bytes(status: NanoHTTPD.Response.Status, data: ByteArray): NanoHTTPD.Response =
            NanoHTTPD.newFixedLengthResponse(status, "application/octet-stream", ByteArrayInputStream(data), data.size.toLong())

        private fun status(code: Int): NanoHTTPD.Response {
            val status = NanoHTTPD.Response.Status.lookup(code) ?: NanoHTTPD.Response.Status.INTERNAL_ERROR
            return NanoHTTPD.newFixedLengthResponse(status, "text/plain", status.description)
        }
    }
}
