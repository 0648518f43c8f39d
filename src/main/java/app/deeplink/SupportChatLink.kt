package app.deeplink

import android.net.Uri

object SupportChatLink : AppLink {

    override fun toString(): String {
        return Uri.Builder()
            .scheme("eventapp")
            .authority("support_chat")
            .appendPath("unread")
            .build()
            .toString()
    }

    class Parser : LinkParser<SupportChatLink> {
        override fun parse(link: String): SupportChatLink? {
            val uri = Uri.parse(link)
            // Scheme is ignored: any link with host support_chat and first segment unread matches,
            // whatever follows.
            return uri.pathSegments.takeIf { uri.host == "support_chat" && it.firstOrNull() == "unread" }
                ?.let { SupportChatLink }
        }
    }

}
